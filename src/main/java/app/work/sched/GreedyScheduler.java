/*
 * Starts background work once its timing and constraints allow. schedule() sends each enqueued
 * spec to a delayed run through DelayedWorkTracker, to a constraint listener kept in pendingJobs,
 * or to an immediate start. Starts and stops pass a StartStopToken from workSpecTracker to both
 * commandHandler and launcher, and onStateChanged starts or stops work as listeners report
 * constraint states. onExecuted and cancel undo this bookkeeping, and delayInfos holds the per-id
 * record that getDelay turns into a back-off time.
 */
package app.work.sched;

import app.constraints.ConstraintListener;
import app.constraints.ConstraintState;
import app.constraints.WorkConstraintsTracker;
import app.constraints.WorkConstraintsTrackerKt;
import app.constraints.trackers.Trackers;
import app.coroutines.CancellableJob;
import app.database.query.WorkGenerationalId;
import app.database.query.WorkSpec;
import app.delivery.RequestHandler;
import app.delivery.SessionStore;
import app.util2.SettingsFactory;
import app.work.executor.TaskExecutor;
import app.work.impl.ExecutionListener;
import app.work.impl.Processor;
import app.work.impl.RunnableScheduler;
import app.work.impl.Scheduler;
import app.work.impl.StartStopToken;
import app.work.impl.WorkLauncher;
import app.work.util.SchedulerUtils;
import app.work2.Constraints;
import app.work2.Logger2;
import app.work2.WorkInfoState;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Objects;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class GreedyScheduler implements Scheduler, ConstraintListener, ExecutionListener {
    public final Context context;
    public final DelayedWorkTracker delayedWorkTracker;
    /**
     * Maps WorkGenerationalId to the DelayInfo first recorded for it, and is read and written only
     * under lock.
     */
    public final HashMap delayInfos;
    public final CommandHandler commandHandler;
    public final androidx.work.a_2 configuration;
    /**
     * Null until the first schedule or cancel call, which computes it once with
     * SchedulerUtils.checkEnabled and caches it.
     */
    public Boolean isEnabled;
    public final Object lock;
    public final WorkConstraintsTracker constraintsController;
    public final WorkLauncher launcher;
    public final Processor processor;
    /**
     * Set once this scheduler has added itself as the processor's execution listener, so the
     * listener is added only once.
     */
    public boolean registered;
    public final TaskExecutor taskExecutor;
    public final SessionStore workSpecTracker;
    /**
     * Constraint listener jobs keyed by WorkGenerationalId and guarded by lock; schedule adds them
     * and cancelJob removes them.
     */
    public final HashMap pendingJobs;

    /**
     * Remembers the run attempt count and wall-clock time when getDelay first saw an id, and later
     * attempts are measured against both.
     */
    public static final class DelayInfo {
        public final int runCount;
        public final long startTime;

        public DelayInfo(int runCount, long startTime) {
            super();
            this.runCount = runCount;
            this.startTime = startTime;
        }
    }

    static {
        Logger2.makeTag("GreedyScheduler");
    }

    public GreedyScheduler(Context context, androidx.work.a_2 configuration, Trackers trackers, Processor processor, WorkLauncher workLauncher, TaskExecutor taskExecutor) {
        super();
        this.processor = processor;
        this.launcher = workLauncher;
        SessionStore workSpecTracker = new SessionStore();
        workSpecTracker.store = new RequestHandler(2);
        workSpecTracker.lock = new Object();
        this.workSpecTracker = workSpecTracker;
        this.pendingJobs = new HashMap();
        this.isEnabled = null;
        this.delayInfos = new HashMap();
        this.lock = new Object();
        this.context = context;
        // The same RunnableScheduler from the configuration serves both delayed runs and
        // commandHandler, and configuration.d serves as the tracker's clock.
        RunnableScheduler scheduler = configuration.g;
        this.delayedWorkTracker = new DelayedWorkTracker(this, scheduler, configuration.d);
        this.commandHandler = new CommandHandler(scheduler, workLauncher);
        this.taskExecutor = taskExecutor;
        this.constraintsController = new WorkConstraintsTracker(trackers);
        this.configuration = configuration;
    }

    @Override
    public final void onStateChanged(WorkSpec workSpec, ConstraintState state) {
        WorkGenerationalId id = SettingsFactory.toPeriod(workSpec);
        boolean constrained = state instanceof ConstraintState.Constrained;
        WorkLauncher launcher = this.launcher;
        CommandHandler commandHandler = this.commandHandler;
        SessionStore workSpecTracker = this.workSpecTracker;
        // A Constrained state starts work only if no token exists yet for this id, so repeated
        // reports do not start it twice. The token goes to commandHandler first, then to launcher.
        if (constrained) {
            if (!workSpecTracker.hasEntry(id)) {
                Logger2.getInstance();
                id.toString();
                StartStopToken token = workSpecTracker.getOrAddEntry(id);
                commandHandler.startWork(token);
                launcher.startWork(token);
                return;
            }
            return;
        }
        Logger2.getInstance();
        id.toString();
        // Any other state is cast to NotConstrained to read its stop reason. A null from
        // removeEntry means nothing is tracked for this id, and then nothing is stopped.
        StartStopToken removedToken = workSpecTracker.removeEntry(id);
        if (removedToken != null) {
            commandHandler.stopWork(removedToken);
            launcher.stopWork(removedToken, ((ConstraintState.NotConstrained) state).reason);
        }
    }

    @Override
    public final void schedule(WorkSpec... workSpecs) {
        if (this.isEnabled == null) {
            this.isEnabled = SchedulerUtils.checkEnabled(this.context, this.configuration);
        }
        // When the check says disabled, schedule does nothing at all, not even register the
        // listener.
        if (!this.isEnabled.booleanValue()) {
            Logger2.getInstance();
            return;
        }
        if (!this.registered) {
            this.processor.addExecutionListener(this);
            this.registered = true;
        }
        HashSet constrainedWorkSpecs = new HashSet();
        HashSet constrainedWorkSpecIds = new HashSet();
        for (WorkSpec spec : workSpecs) {
            WorkGenerationalId id = SettingsFactory.toPeriod(spec);
            // A spec that already holds a token is skipped, so work that is running is not
            // scheduled again.
            if (!this.workSpecTracker.hasEntry(id)) {
                long delayTime = this.getDelay(spec);
                // The earliest allowed start is the later of the spec's own next run time and the
                // back-off time from getDelay; both are absolute milliseconds.
                long max = Math.max(spec.calculateNextRunTime(), delayTime);
                // getClass() only forces a NullPointerException if the clock is missing; the time
                // itself comes from System.currentTimeMillis.
                this.configuration.d.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // Specs in any state other than ENQUEUED are ignored.
                if (spec.state == WorkInfoState.ENQUEUED) {
                    if (currentTimeMillis < max) {
                        DelayedWorkTracker tracker = this.delayedWorkTracker;
                        if (tracker != null) {
                            HashMap runnables = tracker.runnables;
                            // Any runnable already pending for this id is cancelled and replaced,
                            // so only the newest delay applies.
                            Runnable removed = (Runnable) runnables.remove(spec.id);
                            RunnableScheduler scheduler = tracker.runnableScheduler;
                            if (removed != null) {
                                scheduler.cancel(removed);
                            }
                            ScheduledWorkRunnable runnable = new ScheduledWorkRunnable(tracker, spec);
                            runnables.put(spec.id, runnable);
                            tracker.clock.getClass();
                            // The delay uses a fresh clock read. For example, with max 10,000 ms
                            // past the first read and 5 ms elapsed since, the delay is 9,995 ms.
                            // When it fires, ScheduledWorkRunnable calls schedule again with the
                            // same spec.
                            scheduler.scheduleWithDelay(runnable, max - System.currentTimeMillis());
                        }
                    } else if (!Intrinsics.areEqual(Constraints.NONE, spec.constraints)) {
                        Constraints constraints = spec.constraints;
                        if (constraints.requiresDeviceIdle) {
                            Logger2.getInstance();
                            spec.toString();
                        } else if (Build.VERSION.SDK_INT >= 24 && constraints.hasContentUriTriggers()) {
                            Logger2.getInstance();
                            spec.toString();
                        } else {
                            constrainedWorkSpecs.add(spec);
                            constrainedWorkSpecIds.add(spec.id);
                        }
                    } else if (!this.workSpecTracker.hasEntry(SettingsFactory.toPeriod(spec))) {
                        Logger2.getInstance();
                        SessionStore workSpecTracker = this.workSpecTracker;
                        workSpecTracker.getClass();
                        StartStopToken startStopToken = workSpecTracker.getOrAddEntry(SettingsFactory.toPeriod(spec));
                        this.commandHandler.startWork(startStopToken);
                        this.launcher.startWork(startStopToken);
                    }
                }
            }
        }
        // Registration runs under lock and skips ids already in pendingJobs, so this path gives
        // each id at most one listener. Its reports run on the task executor's serial executor and
        // return through onStateChanged.
        synchronized (this.lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                TextUtils.join(",", constrainedWorkSpecIds);
                Logger2.getInstance();
                for (Object next : constrainedWorkSpecs) {
                    WorkGenerationalId id = SettingsFactory.toPeriod(((WorkSpec) next));
                    if (!this.pendingJobs.containsKey(id)) {
                        this.pendingJobs.put(id, WorkConstraintsTrackerKt.listen(this.constraintsController, (WorkSpec) next, this.taskExecutor.getSerialExecutor(), this));
                    }
                }
            }
        }
    }

    @Override
    public final boolean isIdle() {
        return false;
    }

    @Override
    public final void cancel(String workSpecId) {
        if (this.isEnabled == null) {
            this.isEnabled = SchedulerUtils.checkEnabled(this.context, this.configuration);
        }
        if (!this.isEnabled.booleanValue()) {
            Logger2.getInstance();
            return;
        }
        if (!this.registered) {
            this.processor.addExecutionListener(this);
            this.registered = true;
        }
        Logger2.getInstance();
        // The pending delayed runnable is looked up by the plain WorkSpec id string, the same key
        // schedule used.
        DelayedWorkTracker tracker = this.delayedWorkTracker;
        if (tracker != null) {
            Runnable removed = (Runnable) tracker.runnables.remove(workSpecId);
            if (removed != null) {
                tracker.runnableScheduler.cancel(removed);
            }
        }
        SessionStore workSpecTracker = this.workSpecTracker;
        workSpecTracker.getClass();
        Intrinsics.checkNotNullParameter(workSpecId, "workSpecId");
        List<StartStopToken> runs;
        // All tokens for this WorkSpec id are removed at once under the tracker's own lock, and
        // each is then stopped outside the lock with reason -512.
        synchronized (workSpecTracker.lock) {
            runs = (List<StartStopToken>) ((RequestHandler) workSpecTracker.store).removeByWorkSpecId(workSpecId);
        }
        for (StartStopToken token : runs) {
            this.commandHandler.stopWork(token);
            this.launcher.stopWork(token, -512);
        }
    }

    @Override
    public final void onExecuted(WorkGenerationalId id, boolean needsReschedule) {
        // Only commandHandler is told to stop here; launcher is not called, unlike in cancel and
        // onStateChanged.
        StartStopToken token = this.workSpecTracker.removeEntry(id);
        if (token != null) {
            this.commandHandler.stopWork(token);
        }
        cancelJob(id);
        // The delay info is kept when a reschedule is needed, so the next getDelay still counts
        // attempts from the first record; otherwise it is dropped and the next schedule starts a
        // fresh record.
        if (!needsReschedule) {
            synchronized (this.lock) {
                this.delayInfos.remove(id);
            }
        }
    }

    /**
     * Removes the job under lock but cancels it outside the lock, and an id with no job is
     * ignored.
     */
    public final void cancelJob(WorkGenerationalId id) {
        CancellableJob removedJob;
        synchronized (this.lock) {
            removedJob = (CancellableJob) this.pendingJobs.remove(id);
        }
        if (removedJob != null) {
            Logger2.getInstance();
            Objects.toString(id);
            removedJob.cancel(null);
        }
    }

    /**
     * Returns an absolute time, not a duration. The first call for an id stores the current
     * attempt count and time T. For example, a stored count of 1 and a current count of 8 give
     * 8-1-5 = 2 extra attempts, so T + 60,000 ms, while counts up to 6 give T itself.
     */
    public final long getDelay(WorkSpec workSpec) {
        synchronized (this.lock) {
            WorkGenerationalId id = SettingsFactory.toPeriod(workSpec);
            DelayInfo delayInfo = (DelayInfo) this.delayInfos.get(id);
            if (delayInfo == null) {
                int runAttemptCount = workSpec.runAttemptCount;
                this.configuration.d.getClass();
                delayInfo = new DelayInfo(runAttemptCount, System.currentTimeMillis());
                this.delayInfos.put(id, delayInfo);
            }
            // Beyond the first 5 attempts, each extra attempt adds 30 seconds.
            long delay = delayInfo.startTime + ((long) Math.max((workSpec.runAttemptCount - delayInfo.runCount) - 5, 0)) * 30000L;
            return delay;
        }
    }
}
