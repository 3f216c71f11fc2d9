/*
 * Keeps listener lists guarded by one shared lock and handles events on a LooperHandler bound to
 * the given looper, with itself as the callback. Failure listeners are registered at most once. A
 * message with what 1 delivers onConnected(null) to the listener it carries, but only while the
 * connected flag is set, the client reports itself connected and that listener is still in
 * connectedListeners.
 */
package client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.ServiceClient;

import callbacks.ConnectionStateCallbacks;

import app.delivery.ClientCallback;

import handlers.LooperHandler;

import text.StringConcat;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ClientEventsHandler implements Handler.Callback {
    public final ArrayList registeredListeners;
    public final ClientCallback client;
    public final LooperHandler handler;
    public final Object lock;

    public final ArrayList connectionFailedListeners;
    public volatile boolean connected;
    public final AtomicInteger eventCounter;

    public boolean initialized;

    public ClientEventsHandler(Looper looper, ClientCallback client) {
        // All lists and the lock are created before the handler, which is built last with this as
        // its callback.
        connectedListeners = new ArrayList();
        connectionFailedListeners = new ArrayList();
        lock = new Object();
        connected = false;
        eventCounter = new AtomicInteger(0);
        initialized = false;
        this.registeredListeners = new ArrayList();

        this.client = client;
        handler = new LooperHandler(looper, this);
    }

    /**
     * Registration runs under the lock, so the contains check and the add cannot interleave with
     * another registration.
     */
    public final void registerListener(ServiceClient.FailureListener listener) {
        Checks.notNull(listener);

        synchronized (lock) {
            if (registeredListeners.contains(listener)) {
                // already registered
                String.valueOf(listener);
            } else {
                registeredListeners.add(listener);

            }
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The message object must be a ServiceClient.ConnectionListener; anything else
                // fails this cast.
                ConnectionStateCallbacks callbacks = (ServiceClient.ConnectionListener) msg.obj;
                synchronized (lock) {
                    // Conditions are checked again at handling time because the listener may have
                    // been removed or the client disconnected after the message was posted.
                    if (connected && client.isConnected() && connectedListeners.contains(callbacks)) {
                        callbacks.onConnected(null);
                    }
                }
                return true;
        }

        // Any other what value is logged through Log.wtf with a fresh exception for the stack
        // trace, and false reports the message as unhandled.
        Log.wtf("GmsClientEvents", StringConcat.concat(msg.what, "Don't know how to handle message: "), new Exception());
        return false;
    }

    /**
     * Listeners checked when a connected event is delivered; created in the constructor and read
     * under the lock.
     */
    public final ArrayList connectedListeners;
}
