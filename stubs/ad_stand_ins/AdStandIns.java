// What the ad service stand-ins in stubs/ share: the plain placeholders they show, and their
// callbacks, posted on the main looper as the real services call back.
package ad_stand_ins;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

public final class AdStandIns {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable callback) {
        MAIN.post(callback);
    }

    /** A banner's placeholder: a solid block with the word "Ad". */
    public static void makeBanner(TextView view) {
        final float density = view.getResources().getDisplayMetrics().density;
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(0xFFFFC107);
        view.setMinimumWidth((int) (320 * density));
        view.setMinimumHeight((int) (50 * density));
    }

    /** An interstitial's placeholder: a full-screen dialog with a Close button. */
    public static void showFullScreen(Context context, Runnable onOpened, Runnable onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Material_NoActionBar_Fullscreen);
        final Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(close);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        onOpened.run();
    }

    private AdStandIns() {
    }
}
