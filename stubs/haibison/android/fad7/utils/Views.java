// Stand-in for the unpublished haibison.android.fad7 library: findViewById typed by the caller.
package haibison.android.fad7.utils;

import android.app.Activity;
import android.view.View;

public final class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(View view, int id) {
        return (T) view.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findById(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private Views() {
    }
}
