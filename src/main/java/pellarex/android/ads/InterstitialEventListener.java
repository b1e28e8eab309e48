/*
 * Receives an Interstitial's load outcome, then its opening and closing.
 */
package pellarex.android.ads;

public interface InterstitialEventListener {

    void onLoaded();

    void onFailedToLoad(int errorCode);

    void onOpened();

    void onClosed();
}
