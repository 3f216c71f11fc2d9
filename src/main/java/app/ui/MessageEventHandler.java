package app.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.dialog.AlertDialogFragment;
import app.messages.MessageChannel;
import app.messages.MessageEvent;
import app.messages.MessageType;

public final class MessageEventHandler implements MessageChannel.MessageListener {

    public final BaseActivity fragment;

    public MessageEventHandler(BaseActivity fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(MessageEvent event) {
        FragmentActivity activity = this.fragment;
        MessageType type = event.type;
        String message = event.text;
        // TOAST shows a short toast. ALERT opens a dialog only when none
        // tagged "MessageDialog" is present, so alerts never stack. Other types are ignored.
        if (type == MessageType.TOAST) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (type == MessageType.ALERT && activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") == null) {
            AlertDialogFragment.withText(null, message).show(activity.getSupportFragmentManager(), "MessageDialog");
        }
    }
}
