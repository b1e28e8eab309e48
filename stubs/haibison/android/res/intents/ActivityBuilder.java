// Stand-in for the unpublished haibison.android.res.intents library: starts an activity Intent.
package haibison.android.res.intents;

import android.content.Context;
import android.content.Intent;

public class ActivityBuilder {

    private final Context context;
    private final Intent intent;

    public ActivityBuilder(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /** The activity starts a new task, clearing any task it had. */
    public ActivityBuilder makeRestartTask() {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return this;
    }

    public void start() {
        context.startActivity(intent);
    }
}
