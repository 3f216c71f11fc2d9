/*
 * A three-argument callback that disposes its DisposeSource and returns Unit; its arguments are
 * only cast, never used.
 */
package single.dispose;

import kotlin.Unit;

import coroutine.CoroutineContext;

import lambdas.Function3;

public final class DisposeStep implements Function3 {
    public final DisposeSource $source;

    public DisposeStep(DisposeSource disposeSource) {
        this.$source = disposeSource;
    }

    @Override
    public final Object invoke(Object cause, Object value, Object context) {
        // The casts require a Throwable, Unit and CoroutineContext, or null, else
        // ClassCastException.
        Throwable throwable = (Throwable) cause;
        Unit unit = (Unit) value;
        CoroutineContext coroutineContext = (CoroutineContext) context;
        this.$source.dispose();
        return Unit.INSTANCE;
    }
}
