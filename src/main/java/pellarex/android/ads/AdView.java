package pellarex.android.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * An ad shown in a view of its own, whatever network it comes from.
 */
public interface AdView {

    String name();

    void setEventListener(AdViewEventListener listener);

    void resume();

    void pause();

    void destroy();

    void loadAd();

    boolean isLoaded();

    View getView();

    /**
     * The width of the ad's view in its container, as a layout param.
     */
    default int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Fills the view with the loaded ad, for networks that hand over the ad's content only.
     */
    default void fillAdContent() {
    }
}
