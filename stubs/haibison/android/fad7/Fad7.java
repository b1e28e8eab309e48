// Stand-in for the unpublished haibison.android.fad7 library: a support DialogFragment that is an
// alert dialog built from its arguments when shown as a dialog, and a plain fragment when added to a
// container. Its buttons (what is DialogInterface's BUTTON_POSITIVE or BUTTON_NEGATIVE) and its
// dismissal are sent as Messages to the messengers of its providers.
package haibison.android.fad7;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

public class Fad7 extends DialogFragment implements DialogInterface.OnClickListener {

    private static final String CLASSNAME = Fad7.class.getName();
    private static final String EXTRA_TASK_ID = CLASSNAME + ".TASK_ID";
    private static final String EXTRA_ICON = CLASSNAME + ".ICON";
    private static final String EXTRA_MESSAGE = CLASSNAME + ".MESSAGE";
    private static final String EXTRA_POSITIVE_BUTTON = CLASSNAME + ".POSITIVE_BUTTON";
    private static final String EXTRA_NEGATIVE_BUTTON = CLASSNAME + ".NEGATIVE_BUTTON";
    private static final String EXTRA_ON_DISMISS_MESSAGE = CLASSNAME + ".ON_DISMISS_MESSAGE";

    private final MessengerProvider[] providers;
    private LayoutInflater alertInflater;

    public Fad7() {
        this(0);
    }

    public Fad7(int taskId, MessengerProvider... providers) {
        this.providers = providers;
        setArguments(new Bundle());
        getArguments().putInt(EXTRA_TASK_ID, taskId);
    }

    public int getTaskId() {
        return getArguments().getInt(EXTRA_TASK_ID);
    }

    public Fad7 setCancellable(boolean cancellable) {
        setCancelable(cancellable);
        return this;
    }

    public Fad7 setIcon(int resId) {
        getArguments().putInt(EXTRA_ICON, resId);
        return this;
    }

    public Fad7 setMessage(int resId) {
        getArguments().putInt(EXTRA_MESSAGE, resId);
        return this;
    }

    public Fad7 setMessage(CharSequence message) {
        getArguments().putCharSequence(EXTRA_MESSAGE, message);
        return this;
    }

    public Fad7 setPositiveButton(int resId) {
        getArguments().putInt(EXTRA_POSITIVE_BUTTON, resId);
        return this;
    }

    public Fad7 setNegativeButton(int resId) {
        getArguments().putInt(EXTRA_NEGATIVE_BUTTON, resId);
        return this;
    }

    /** The message is sent to the providers' messengers when the dialog is dismissed. */
    public Fad7 setOnDismissListener(Message message) {
        getArguments().putParcelable(EXTRA_ON_DISMISS_MESSAGE, message);
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, null);
    }

    /** @return whether a subclass handled the back press. */
    public boolean onBackPressed() {
        return false;
    }

    public void finishActivity() {
        if (getActivity() != null)
            getActivity().finish();
    }

    /** Whether {@code inflater} is the one handed to onCreateView for the alert dialog's body. */
    public boolean isUsedForAlertDialog(LayoutInflater inflater) {
        return inflater != null && inflater == alertInflater;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (args.containsKey(EXTRA_ICON))
            builder.setIcon(args.getInt(EXTRA_ICON));
        final Object message = args.get(EXTRA_MESSAGE);
        builder.setMessage(message instanceof Integer ? getString((Integer) message) : (CharSequence) message);
        if (args.containsKey(EXTRA_POSITIVE_BUTTON))
            builder.setPositiveButton(args.getInt(EXTRA_POSITIVE_BUTTON), this);
        if (args.containsKey(EXTRA_NEGATIVE_BUTTON))
            builder.setNegativeButton(args.getInt(EXTRA_NEGATIVE_BUTTON), this);

        alertInflater = LayoutInflater.from(builder.getContext()).cloneInContext(builder.getContext());
        final View body = onCreateView(alertInflater, null, savedInstanceState);
        if (body != null) {
            builder.setView(body);
            onViewCreated(body, savedInstanceState);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        sendMessage(Message.obtain(null, which));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        final Message message = getArguments().getParcelable(EXTRA_ON_DISMISS_MESSAGE);
        if (message != null)
            sendMessage(Message.obtain(message));
    }

    private void sendMessage(Message message) {
        message.obj = this;
        message.arg1 = getTaskId();
        if (providers != null) for (MessengerProvider<Fad7> provider : providers) {
            final Messenger messenger = provider.getMessenger(this);
            try {
                if (messenger != null)
                    messenger.send(Message.obtain(message));
            } catch (RemoteException e) {
                Log.e(CLASSNAME, e.getMessage(), e);
            }
        }
    }
}
