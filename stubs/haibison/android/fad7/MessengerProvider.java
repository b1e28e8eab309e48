// Stand-in for the unpublished haibison.android.fad7 library: gives the Messenger that hears a sender.
package haibison.android.fad7;

import android.os.Messenger;

public interface MessengerProvider<T> {

    Messenger getMessenger(T sender);
}
