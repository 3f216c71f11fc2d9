/*
 * Adapts ConnectionFailedCallbacks to ClientApi.ConnectionFailedListener by handing each failure's
 * ConnectionOutcome straight to the wrapped callbacks.
 */
package client;

import callbacks.ConnectionFailedCallbacks;

import common.ConnectionOutcome;

public final class ConnectionFailedListenerAdapter implements ClientApi.ConnectionFailedListener {
    public final ConnectionFailedCallbacks callbacks;

    public ConnectionFailedListenerAdapter(ConnectionFailedCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onConnectionFailed(ConnectionOutcome result) {
        callbacks.onConnectionFailed(result);
    }
}
