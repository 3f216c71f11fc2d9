/*
 * Defers subscribing to the source to a task that a scheduler runs. e wraps the caller's observer
 * in a SubscribeOnObserver, hands that wrapper to the observer, then schedules a SubscribeTask
 * that subscribes the wrapper to g_source. The wrapper forwards items, errors and a to the
 * observer. As an AtomicReference, it holds what g_scheduler.b returned, while g_upstream holds
 * what the source passes in.
 */
package rx.operators;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableSubscribeOn<T> extends AbstractObservableOperator<T, T> {
    public final c9.j_2 g_scheduler;

    public final class SubscribeTask implements Runnable {
        public final SubscribeOnObserver<T> g_parent;

        public SubscribeTask(SubscribeOnObserver<T> subscribeOnObserver) {
            this.g_parent = subscribeOnObserver;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Subscribes on whichever thread runs this task, not on the thread that called e.
            ObservableSubscribeOn.this.g_source.b(this.g_parent);
        }
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<e9.b_2> implements c9.i_2<T>, e9.b_2 {
        public final c9.i_2<? super T> g_downstream;
        public final AtomicReference<e9.b_2> g_upstream;

        public SubscribeOnObserver(c9.i_2<? super T> downstream) {
            this.g_downstream = downstream;
            this.g_upstream = new AtomicReference<>();
        }

        @Override // c9.i_2
        public final void a() {
            this.g_downstream.a();
        }

        @Override // e9.b_2
        public final void b() {
            // Passes both g_upstream and this wrapper's own reference to h9.c_2.d.
            h9.c_2.d(this.g_upstream);
            h9.c_2.d(this);
        }

        @Override // c9.i_2
        public final void c(e9.b_2 disposable) {
            // The source's handle is kept here and not sent on, because the observer already
            // received this wrapper in e.
            h9.c_2.j(this.g_upstream, disposable);
        }

        @Override // c9.i_2
        public final void d(T item) {
            this.g_downstream.d(item);
        }

        @Override // c9.i_2
        public final void onError(Throwable error) {
            this.g_downstream.onError(error);
        }
    }

    public ObservableSubscribeOn(c9.f_2 source, c9.j_2 scheduler) {
        super(source);
        this.g_scheduler = scheduler;
    }

    @Override // c9.f_2
    public final void e(c9.i_2<? super T> observer) {
        SubscribeOnObserver<T> subscribeOnObserver = new SubscribeOnObserver<>(observer);
        observer.c(subscribeOnObserver);
        SubscribeTask subscribeTask = new SubscribeTask(subscribeOnObserver);
        h9.c_2.j(subscribeOnObserver, this.g_scheduler.b(subscribeTask));
    }
}
