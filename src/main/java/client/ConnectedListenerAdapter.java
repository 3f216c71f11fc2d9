/*
 * Adapts ConnectionStateCallbacks to ClientApi.ConnectedListener: connection is forwarded as
 * onConnected(null), and suspension passes its cause through unchanged.
 */
package client;

import callbacks.ConnectionStateCallbacks;

public final class ConnectedListenerAdapter implements ClientApi.ConnectedListener {
    public final ConnectionStateCallbacks callbacks;

    public ConnectedListenerAdapter(ConnectionStateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnected() {
        callbacks.onConnected(null);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        callbacks.onConnectionSuspended(cause);
    }
}
