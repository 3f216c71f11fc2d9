/*
 * Runs after the delay set in GreedyScheduler.schedule and hands the same WorkSpec back to that
 * scheduler's schedule, which evaluates it again. Its entry in the tracker's runnables map stays
 * until the next schedule or cancel for that id removes it.
 */
package app.work.sched;

import app.database.query.WorkSpec;
import app.work2.Logger2;

public final class ScheduledWorkRunnable implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec workSpec;

    public ScheduledWorkRunnable(final DelayedWorkTracker tracker, final WorkSpec workSpec) {
        super();
        this.tracker = tracker;
        this.workSpec = workSpec;
    }

    @Override
    public final void run() {
        Logger2.getInstance();
        int flags = DelayedWorkTracker.DEFAULT_FLAGS;
        this.tracker.immediateScheduler.schedule(this.workSpec);
    }
}
