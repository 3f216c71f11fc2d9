/*
 * Subscribes each observer to the source that the mapper returns for one fixed value. A source
 * that is not Callable gets the observer directly. A Callable source is called at once instead,
 * and its result decides what the observer receives.
 */
package rx.operators;

import java.util.concurrent.Callable;

public final class ObservableFlatMap<T, R> extends c9.f_2<R> {
    public final D5.a_2 g_mapper;
    public final T g_val;

    public ObservableFlatMap(Object value, D5.a_2 mapper) {
        this.g_val = (T) value;
        this.g_mapper = mapper;
    }

    @Override // c9.f_2
    public final void e(c9.i_2<? super R> observer) {
        c9.h source;
        try {
            source = (c9.h) this.g_mapper.apply(this.g_val);
        } catch (Throwable error) {
            h9.d_2.d(error, observer);
            return;
        }
        if (!(source instanceof Callable)) {
            source.b(observer);
            return;
        }
        // A callable source is evaluated right away and its value emitted directly
        Object result;
        try {
            result = ((Callable) source).call();
        } catch (Throwable callError) {
            V6.g_2.v(callError);
            h9.d_2.d(callError, observer);
            return;
        }
        // A null result passes no value: the observer receives h9.d_2.INSTANCE through c, and then
        // a is called.
        if (result == null) {
            observer.c(h9.d_2.INSTANCE);
            observer.a();
            return;
        }
        ScalarValueEmitter emitter = new ScalarValueEmitter<>(observer, result);
        observer.c(emitter);
        emitter.run();
    }
}
