package app.kit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.BuildConfig;

import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's assets, each loaded once and kept.
 */
public final class Assets {

    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    /** @return the font at {@code path} in the assets, or {@code null} if it can't be loaded. */
    @Nullable
    public static synchronized Typeface getTypeface(@NonNull Context context, @NonNull String path) {
        if (!TYPEFACES.containsKey(path)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), path);
            } catch (RuntimeException e) {
                Log.e(BuildConfig.TAG, e.getMessage(), e);
            }
            TYPEFACES.put(path, typeface);
        }
        return TYPEFACES.get(path);
    }

    /**
     * Static members only.
     */
    private Assets() {}

}
