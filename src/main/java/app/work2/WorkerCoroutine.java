/*
 * Starts a coroutine that settles a Completer request. start takes the ContinuationInterceptor
 * from the context, registers a DeferredAction for it on the request's future, and then launches a
 * BaseFragment block built from the comparator and the request in a scope made from the same
 * context.
 */
package app.work2;

import app.comments.DeferredAction;
import coroutinecontext.CoroutineContext;
import coroutines.ContinuationInterceptor;
import coroutines.Dispatcher;
import coroutines.Launcher;
import coroutines.Scopes;
import functions.Comparator3;
import future.Completer;
import future.FutureHandle;
import lambdas.ComparatorImpl;
import scopes.Scope;

public final class WorkerCoroutine
        implements Completer.Attachable {

    public final CoroutineContext context;
    public final Dispatcher dispatcher;
    public final ComparatorImpl comparator;

    public WorkerCoroutine(CoroutineContext context, Dispatcher dispatcher, Comparator3 comparator) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.comparator = (ComparatorImpl) comparator;
    }

    @Override
    public final Object start(Completer.Request req) {

        // The interceptor is looked up in the context before launch, and the DeferredAction is
        // created with it.
        ContinuationInterceptor interceptor = this.context.get(ContinuationInterceptor.Key.KEY);

        DeferredAction cancelAction = new DeferredAction(1, interceptor);
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        FutureHandle future = req.future;
        // The listener is added only when the request has a future, through
        // DirectExecutor.INSTANCE.
        if (future != null) {
            future.addListener(cancelAction, directExecutor);
        }

        Scope scope = Scopes.create(this.context);
        BaseFragment block = new BaseFragment((Comparator3) this.comparator, req, null);
        // The Launcher.launch result is what start returns.
        return Launcher.launch(scope, null, this.dispatcher, block, 1);
    }
}
