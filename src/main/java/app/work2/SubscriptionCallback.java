/*
 * One class serves four callback roles, and its two Object fields are read as different types
 * depending on which method is called. accept treats them as a SelfCheckRequest and a
 * Subscription, onResult treats both as listeners, create treats them as a name string and a name
 * source, and start treats them as an Executor and a supplier. Each instance must be built with
 * the field types its caller will use.
 */
package app.work2;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.subscription.Subscription;

import kotlin.Unit;
import callback.Callbacks;
import callback.Outcome;
import app.comments.DeferredAction;
import components.ComponentFactory;
import components.TransportContext;
import consumers.ErrorConsumer;
import functions.CallbackSupplier;
import future.Completer;
import future.FutureHandle;
import selfcheck.SelfCheckRequest;
import versions.ServiceComponent;
import versions.VersionComponents;

public final class SubscriptionCallback
        implements Completer.Attachable, ErrorConsumer, ComponentFactory, Callbacks.Listener {

    public final Object state;
    public final Object subscription;

    public SubscriptionCallback(Object state, Object observer) {
        this.state = state;
        this.subscription = observer;
    }

    @Override
    public final void accept(Object obj) {
        ((SelfCheckRequest) this.state).loadHistory((Subscription) this.subscription, (StatusResponse) obj);
    }

    @Override
    public final void onResult(Outcome result) {
        ((Callbacks.Listener) this.state).onResult(result);
        ((Callbacks.Listener) this.subscription).onResult(result);
    }

    @Override
    public final Object create(TransportContext c) {
        Context context = c.get(Context.class);
        VersionComponents.Source nameSource = (VersionComponents.Source) this.subscription;
        // The name comes from the TransportContext's Context, while state supplies the other
        // string for the ServiceComponent.
        String name = nameSource.nameFor(context);
        return new ServiceComponent((String) this.state, name);
    }

    @Override
    public final Object start(Completer.Request req) {
        // This flag is shared by the DeferredAction registered on the future and the
        // CancellableTask, which skips the supplier once the flag is true.
        AtomicBoolean completed = new AtomicBoolean(false);
        DeferredAction cancelAction = new DeferredAction(2, completed);

        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        FutureHandle future = req.future;
        // A request without a future gets no listener, so its flag is never set through this path.
        if (future != null) {
            future.addListener(cancelAction, directExecutor);
        }

        // Handoff callback to Executor along with check
        CancellableTask runnable = new CancellableTask(completed, req, ((CallbackSupplier) this.subscription));
        ((Executor) this.state).execute(runnable);
        // Returns at once; the request is completed or failed later on the executor's thread.
        return Unit.INSTANCE;
    }
}
