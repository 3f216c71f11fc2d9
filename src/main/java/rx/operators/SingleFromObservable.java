/*
 * Turns an observable source into a single-result consumer that expects exactly one item. f
 * subscribes a fresh SingleFromObservableObserver for each consumer. That observer stores the
 * first item, and a hands it to onSuccess or, if there is none, passes a NoSuchElementException to
 * onError. g_done makes signals after the first terminal one no-ops, except that a late error goes
 * to v9.a_2.b.
 */
package rx.operators;

import java.util.NoSuchElementException;

public final class SingleFromObservable<T> extends c9.k_2<T> {
    public final c9.f_2 g_source;

    public static final class SingleFromObservableObserver<T> implements c9.i_2<T>, e9.b_2 {
        public final c9.l_2<? super T> g_downstream;
        public boolean g_done;
        public e9.b_2 g_upstream;
        public T g_value;

        public SingleFromObservableObserver(c9.l_2 downstream) {
            this.g_downstream = downstream;
        }

        @Override // c9.i_2
        public final void a() {
            if (this.g_done) {
                return;
            }
            this.g_done = true;
            T value = this.g_value;
            // Cleared so the observer no longer holds the item after handing it on.
            this.g_value = null;
            if (value == null) {
                value = null;
            }
            c9.l_2<? super T> downstream = this.g_downstream;
            // A null item counts as no item, so a source that emits only null ends in
            // NoSuchElementException.
            if (value != null) {
                downstream.onSuccess(value);
            } else {
                downstream.onError(new NoSuchElementException());
            }
        }

        @Override // e9.b_2
        public final void b() {
            this.g_upstream.b();
        }

        @Override // c9.i_2
        public final void c(e9.b_2 disposable) {
            // The handle is stored, and this observer passed downstream, only when h9.c_2.k
            // accepts it.
            if (h9.c_2.k(this.g_upstream, disposable)) {
                this.g_upstream = disposable;
                this.g_downstream.c(this);
            }
        }

        @Override // c9.i_2
        public final void d(T item) {
            if (this.g_done) {
                return;
            }
            // A second item stops the source through b and fails with IllegalArgumentException, so
            // "x" followed by "y" never reaches onSuccess.
            if (this.g_value != null) {
                this.g_done = true;
                this.g_upstream.b();
                this.g_downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            } else {
                this.g_value = item;
            }
        }

        @Override // c9.i_2
        public final void onError(Throwable error) {
            if (this.g_done) {
                v9.a_2.b(error);
            } else {
                this.g_done = true;
                this.g_downstream.onError(error);
            }
        }
    }

    public SingleFromObservable(c9.f_2 source) {
        this.g_source = source;
    }

    @Override // c9.k_2
    public final void f(c9.l_2<? super T> observer) {
        this.g_source.b(new SingleFromObservableObserver<>(observer));
    }
}
