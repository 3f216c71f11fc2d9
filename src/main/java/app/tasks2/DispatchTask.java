/*
 * Runs one of five actions selected by kind, casting both fields and passing payload to the object
 * in target. The branches hand a location to a consumer, fetch from a route list repository into a
 * callback, notify export listeners with an error message, or start a UDP connection with a push
 * service. The last branch delivers one message event to every listener of a channel.
 */
package app.tasks2;

import android.location.Location;

import app.location.LocationConsumerAdapter;
import app.tasks4.ResultCallback;

import app.messaging.RouteListRepository;

import org.melvirex.sdk.model.messaging.PushCmService;

import ru.rt.webcomponent.WebComponentSDK;

import app.transport.UdpConnection;

import app.messages.MessageChannel;
import app.messages.MessageEvent;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Its type depends on kind: a Location, ResultCallback, String, PushCmService or MessageEvent.
     */
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ((LocationConsumerAdapter)this.target).accept((Location)this.payload);
                break;
            }
            case 1: {
                final ResultCallback result = (ResultCallback)this.payload;
                final RouteListRepository repository = (RouteListRepository)this.target;
                try {
                    // An exception from fetch goes to onError, and so does one from onResult,
                    // because it runs inside the same try.
                    result.onResult(repository.fetch());
                } catch (Exception e) {
                    result.onError(e);
                }
                break;
            }
            case 2: {
                String errorMessage = (String)this.payload;
                WebComponentSDK.JavaScriptInterface.notifyPocExportListeners((WebComponentSDK)this.target, errorMessage);
                break;
            }
            case 3: {
                ((UdpConnection)this.target).start((PushCmService)this.payload);
                break;
            }
            default: {
                // Every listener gets the same event in the list's iteration order; an exception
                // from one listener stops delivery to the rest.
                for (MessageChannel.MessageListener listener : ((MessageChannel)this.target).listeners) {
                    listener.onMessage((MessageEvent)this.payload);
                }
            }
        }
    }

}
