package app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import haibison.android.fad7.Fad7;
import haibison.android.gi3.Gi3;
import haibison.android.underdogs.NonNull;
import haibison.android.underdogs.Nullable;

/**
 * The app's fragments, each of which can also be shown as a dialog. A fragment that asks for Gi3
 * broadcasts receives them from its creation to its destruction.
 */
public class BaseFragment extends Fad7 {

    private BroadcastReceiver gi3Receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = shouldUseGi3();
        if (filter != null) {
            gi3Receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveGi3Broadcast(this, intent, intent.getAction(), intent.getData());
                }
            };
            Gi3.registerReceiver(getActivity(), gi3Receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        if (gi3Receiver != null) {
            getActivity().unregisterReceiver(gi3Receiver);
            gi3Receiver = null;
        }
        super.onDestroy();
    }

    /**
     * @return the Gi3 broadcasts this fragment receives, or {@code null} for none.
     */
    @Nullable
    protected IntentFilter shouldUseGi3() {
        return null;
    }

    protected void onReceiveGi3Broadcast(@NonNull BroadcastReceiver receiver, @NonNull Intent intent,
                                         @Nullable String action, @Nullable Uri data) {
    }

}
