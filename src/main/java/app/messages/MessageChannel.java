package app.messages;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Carries messages for the user to the resumed screen. A message sent while no screen listens is
 * kept until one registers and flush delivers it.
 */
public final class MessageChannel {

    public interface MessageListener {
        void onMessage(MessageEvent event);
    }

    public final CopyOnWriteArraySet<MessageListener> listeners = new CopyOnWriteArraySet<>();
    public final ConcurrentLinkedQueue<MessageEvent> pendingMessages = new ConcurrentLinkedQueue<>();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Delivers on the main thread, or keeps the message while no listener is registered. */
    public void send(MessageEvent event) {
        if (listeners.isEmpty()) {
            pendingMessages.add(event);
        } else {
            handler.post(() -> deliver(event));
        }
    }

    /** Delivers the kept messages in the order they were sent. */
    public void flush() {
        MessageEvent event;
        while (!listeners.isEmpty() && (event = pendingMessages.poll()) != null) {
            deliver(event);
        }
    }

    private void deliver(MessageEvent event) {
        if (listeners.isEmpty()) {
            pendingMessages.add(event);
            return;
        }
        for (MessageListener listener : listeners) {
            listener.onMessage(event);
        }
    }
}
