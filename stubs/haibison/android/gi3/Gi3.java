// Stand-in for the unpublished haibison.android.gi3 library: broadcasts that only this app sends and
// receives, guarded by its GI3 internal-broadcast permission.
package haibison.android.gi3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public final class Gi3 {

    public static void sendBroadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()), getPermission(context));
    }

    /** @param dataScheme the data scheme the filter asks for, or {@code null} for none. */
    public static IntentFilter newIntentFilter(String dataScheme, String... actions) {
        final IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        if (dataScheme != null)
            filter.addDataScheme(dataScheme);
        return filter;
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, getPermission(context), null, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(receiver, filter, getPermission(context), null);
    }

    private static String getPermission(Context context) {
        return context.getPackageName() + ".GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";
    }

    private Gi3() {
    }
}
