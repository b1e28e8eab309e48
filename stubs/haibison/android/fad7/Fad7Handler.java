// Stand-in for the unpublished haibison.android.fad7 library: a Handler for the messages that Fad7
// sends, with their sender in obj and its task id in arg1.
package haibison.android.fad7;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class Fad7Handler extends Handler {

    public Fad7Handler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessage((Fad7) msg.obj, msg.arg1, msg);
    }

    public void handleMessage(Fad7 sender, int taskId, Message msg) {
    }
}
