package app.ui.action;

import app.delivery.RequestHandler;
import app.messages.db.CancellationSource;
import app.tasks.SourceTask;
import bolts.Task;
import app.tasks.TaskSource;
import app.threads.SimpleExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Races two tasks: the returned task takes the outcome of whichever finishes first,
 * and the token is cancelled only when both tasks were cancelled.
 */
public final class TaskRace {

    /**
     * Both tasks continue with one forwarder, so they share one source and one flag. The flag is
     * what makes cancellation need both tasks.
     */
    public static SourceTask race(Task taskAdb, Task taskApm) {
        CancellationSource track = new CancellationSource(2, false);

        TaskSource bus = new TaskSource((RequestHandler) track.value);
        AtomicBoolean whichRequestIsFirst = new AtomicBoolean(false);
        CompletionForwarder hPool = new CompletionForwarder(bus, whichRequestIsFirst, track);
        // All races queue their continuations on this single static executor.
        SimpleExecutor lock = TaskRace.lock;
        taskAdb.continueWithTask(lock, hPool);
        taskApm.continueWithTask(lock, hPool);
        return bus.task;
    }

    public static final SimpleExecutor lock = new SimpleExecutor();
}
