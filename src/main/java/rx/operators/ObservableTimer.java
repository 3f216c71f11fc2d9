/*
 * Emits the single value 0 after a delay measured on a scheduler, then calls a on the observer. e
 * gives the observer a TimerRunnable as its handle before scheduling it. That runnable is an
 * AtomicReference that holds either the scheduled task's handle or one of the DISPOSED and
 * INSTANCE markers.
 */
package rx.operators;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableTimer extends c9.f_2<Long> {
    public final long g_delay;
    public final c9.j_2 g_scheduler;
    public final TimeUnit g_unit;

    public static final class TimerRunnable extends AtomicReference<e9.b_2> implements e9.b_2, Runnable {
        public final c9.i_2<? super Long> g_downstream;

        public TimerRunnable(c9.i_2<? super Long> downstream) {
            this.g_downstream = downstream;
        }

        @Override // e9.b_2
        public final void b() {
            h9.c_2.d(this);
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Emits only if the timer has not been disposed; the holder is switched to
            // h9.d_2.INSTANCE before a is called.
            if (get() != h9.c_2.DISPOSED) {
                c9.i_2<? super Long> downstream = this.g_downstream;
                downstream.d(0L);
                lazySet(h9.d_2.INSTANCE);
                downstream.a();
            }
        }
    }

    public ObservableTimer(long delay, c9.j_2 scheduler) {
        // The unit is fixed to milliseconds, so the delay is always read as milliseconds.
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        this.g_delay = delay;
        this.g_unit = timeUnit;
        this.g_scheduler = scheduler;
    }

    @Override // c9.f_2
    public final void e(c9.i_2<? super Long> observer) {
        TimerRunnable timerRunnable = new TimerRunnable(observer);
        observer.c(timerRunnable);
        e9.b_2 scheduled = this.g_scheduler.c(timerRunnable, this.g_delay, this.g_unit);
        // Store the scheduled task unless the timer was already disposed, in which case cancel it
        while (!timerRunnable.compareAndSet(null, scheduled)) {
            // A failed swap with a non-null holder means the holder already changed. Only when it
            // holds DISPOSED is the scheduled task's b called; otherwise the handle is dropped.
            if (timerRunnable.get() != null) {
                if (timerRunnable.get() == h9.c_2.DISPOSED) {
                    scheduled.b();
                    return;
                }
                return;
            }
        }
    }
}
