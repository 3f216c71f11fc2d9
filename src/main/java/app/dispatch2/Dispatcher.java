package app.dispatch2;

import callback.Callback;

import transport.Endpoint;
import transport.Request;

/**
 * Interface for a request dispatcher.
 */
public interface Dispatcher {

    /**
     * Returns nothing, so any outcome must reach the caller through callback.
     */
    void dispatch(Request request, Endpoint endpoint, Callback callback);

}
