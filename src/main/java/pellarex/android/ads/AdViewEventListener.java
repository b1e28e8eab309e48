/*
 * Receives an AdView's load outcome and the end of its video.
 */
package pellarex.android.ads;

public interface AdViewEventListener {

    void onLoaded();

    void onFailedToLoad(int errorCode);

    void onVideoEnded();
}
