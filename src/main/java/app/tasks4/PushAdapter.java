/*
 * Adapts one delegate object to several roles: a supplier of event-database helpers, a
 * push-message observer, and a holder of an atomically updated screen state. Which constructor
 * built the instance decides which delegate type is stored and therefore which methods can be
 * called. The state methods keep null in storage as NullMarker.VALUE and translate it at each read
 * and write.
 */
package app.tasks4;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import app.components.WrappingFactory;
import app.context.ContextHolder;
import app.disposables.Disposable;
import app.factories.CombinedFactory;
import app.inject.InstanceSupplier;
import app.lazy.LazyProvider;
import app.lazy.Providers;
import app.markers.NullMarker;
import app.modules.DefaultFactory;
import app.orders.OrderSubmitCallback;
import com.evrevex.mobileagent.util.ObservableValue.Observer;
import app.states.ApplicationEditScreen;
import app.states.EmptyState;
import app.states.RankedState;
import app.states.ReplaceableState;
import com.evrevex.mobileagent.util.ViewUtils;
import app.storage.EventsDatabaseHelper;
import appevents.TaggedWrapper;
import runtime.errors.UnhandledStateException;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import org.melvirex.sdk.model.messaging.PushCmService;

/**
 * Each method casts delegate to a different type. Only the methods matching how this instance was
 * built can be called: get() needs a TaggedWrapper holding a Context, onMessage needs a
 * PushCmService, and getState and setState need an OrderSubmitCallback.
 */
public final class PushAdapter implements InstanceSupplier, Observer {
    public final Object delegate;

    public PushAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Null delegates are rejected at construction, so later casts can fail only on a wrong type.
     */
    public PushAdapter(TaskHandle handle) {
        Objects.requireNonNull(handle);
        this.delegate = handle;
    }

    public PushAdapter(WorkDatabase workDatabase) {
        Intrinsics.checkNotNullParameter(workDatabase, "workDatabase");
        this.delegate = workDatabase;
    }

    /**
     * Builds a chain of cached providers: the default factory's provider feeds a combined factory
     * with the context holder, which is itself wrapped and cached as the delegate.
     */
    public PushAdapter(Context context) {
        ContextHolder contextHolder = new ContextHolder(context);
        LazyProvider defaultProvider = Providers.cached(DefaultFactory.INSTANCE);
        LazyProvider combinedProvider = Providers.cached(new CombinedFactory(contextHolder, defaultProvider));
        this.delegate = Providers.cached(new WrappingFactory(combinedProvider));
    }

    /**
     * Starts the state holder at EmptyState, which setState always lets a new state replace.
     */
    public PushAdapter() {
        EmptyState emptyState = EmptyState.INSTANCE;
        this.delegate = new OrderSubmitCallback<>(emptyState);
    }

    /**
     * Only onMessage reacts to the observer; finish, subscribe and error events are ignored.
     */
    @Override
    public void onFinished() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable th) {
    }

    @Override
    public Object get() {
        // Each call returns a new helper for the fixed database name and the helper's declared
        // version.
        Context context = (Context) ((TaggedWrapper) this.delegate).value;
        return new EventsDatabaseHelper(context, "com.google.android.datatransport.events", Integer.valueOf(EventsDatabaseHelper.DATABASE_VERSION));
    }

    /**
     * Hands a direct-push message to the PushCmService this adapter was built for.
     */
    @Override
    public void onMessage(Object obj) {
        ((PushCmService) this.delegate).onDirectMessage((String) obj);
    }


    public ApplicationEditScreen getState() {
        OrderSubmitCallback orderSubmitCallback = (OrderSubmitCallback) this.delegate;
        orderSubmitCallback.getClass();
        Object read = OrderSubmitCallback.STATE.get(orderSubmitCallback);
        // NullMarker.VALUE stands for a stored null, so it is turned back into null for callers.
        if (read == NullMarker.VALUE) {
            return null;
        }
        return (ApplicationEditScreen) read;
    }

    /**
     * Retries a compare-and-set until no other thread has changed the state between the read and
     * the write. ReplaceableState or EmptyState is replaced outright; a RankedState is replaced
     * only by a higher level, so current level 2 with new level 3 swaps, while new level 1 writes
     * the old value back unchanged. A ViewUtils state jumps to the condition with itself as the
     * new value, so it stays. A null or any other state throws UnhandledStateException.
     */
    public void setState(ApplicationEditScreen newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        Object obj;
        ApplicationEditScreen foo;
        do {
            OrderSubmitCallback orderSubmitCallback = (OrderSubmitCallback) this.delegate;
            orderSubmitCallback.getClass();
            obj = OrderSubmitCallback.STATE.get(orderSubmitCallback);
            if (obj == NullMarker.VALUE) {
                obj = null;
            }
            foo = (ApplicationEditScreen) obj;
            if (!(foo instanceof ReplaceableState) && !Intrinsics.areEqual(foo, EmptyState.INSTANCE)) {
                if (!(foo instanceof RankedState)) {
                    if (foo instanceof ViewUtils) {
                        continue;
                    } else {
                        throw new UnhandledStateException();
                    }
                } else {
                    int value = foo.level;
                    if (newState.level > value) {
                        foo = newState;
                    }
                }
            } else {
                foo = newState;
            }
        } while (!((OrderSubmitCallback) this.delegate).compareAndSetState(obj == null ? NullMarker.VALUE : obj, foo == null ? NullMarker.VALUE : foo));
    }
}
