package pellarex.android.start_app_ads;

/**
 * Holds module-wide constants, among them the TAG every StartApp adapter logs under, plus the
 * mutable DEBUG switch that gates their logging; the private constructor blocks instantiation.
 */
public final class Saa {
    public static final String CODE_NAME = "start-app-ads";
    public static final String NAME = "start-app-ads";
    public static final String UUID = "e296b38e-aed8-4b83-9d50-75073397a2a8";
    public static final String VERSION = "0.2.1";
    public static final String RELEASE_DATE = "May 2nd, 2019";
    public static final String TAG = "start-app-ads::e296b38e::0.2.1";
    public static boolean DEBUG = false;

    private Saa() {
    }
}
