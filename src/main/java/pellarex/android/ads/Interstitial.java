package pellarex.android.ads;

/**
 * A full-screen ad, whatever network it comes from.
 */
public interface Interstitial {

    String name();

    void setEventListener(InterstitialEventListener listener);

    void load();

    boolean isLoaded();

    void show();

    default void destroy() {
    }
}
