// Stand-in for the unpublished haibison.android.ads library: the test devices shared by every
// AdMob request, and the requests built with them.
package haibison.android.ads;

import com.google.android.gms.ads.AdRequest;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdMob {

    public static final Set<String> TEST_DEVICE_IDS = new CopyOnWriteArraySet<>();

    public interface AdRequestBuilderModifier {

        void modify(AdRequest.Builder builder);
    }

    /** @param modifier applied last, or {@code null} for none. */
    public static AdRequest newAdRequest(AdRequestBuilderModifier modifier) {
        final AdRequest.Builder builder = new AdRequest.Builder();
        for (String id : TEST_DEVICE_IDS)
            builder.addTestDevice(id);
        if (modifier != null)
            modifier.modify(builder);
        return builder.build();
    }

    protected AdMob() {
    }
}
