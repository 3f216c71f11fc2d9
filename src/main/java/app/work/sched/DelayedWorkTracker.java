/*
 * Shared state for delayed work. GreedyScheduler puts a ScheduledWorkRunnable for each work spec
 * id into runnables, schedules it on runnableScheduler, and cancels it when it is replaced or
 * cancelled. Each runnable reaches back through immediateScheduler to reschedule its spec.
 */
package app.work.sched;

import app.common.CursorColumns;
import app.work.impl.RunnableScheduler;
import app.work2.Logger2;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS;
    public final GreedyScheduler immediateScheduler;
    public final CursorColumns clock;
    public final RunnableScheduler runnableScheduler;
    public final HashMap runnables;

    static {
        DEFAULT_FLAGS = 0;
        Logger2.makeTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(GreedyScheduler immediateScheduler, RunnableScheduler runnableScheduler, CursorColumns clock) {
        super();
        this.immediateScheduler = immediateScheduler;
        this.runnableScheduler = runnableScheduler;
        this.clock = clock;
        this.runnables = new HashMap();
    }
}
