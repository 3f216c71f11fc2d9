/*
 * Keeps the bolts Tasks that are still running, so callers can wait for all of them. track queues
 * a task, notifies listeners, and removes the task from the queue once it finishes. whenAll turns
 * the tasks pending at that moment into one combined Task. Thread-safe collections let tracking,
 * completion and listener registration happen on different threads.
 */
package app.task;

import bolts.Task;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskTracker {

    public final ConcurrentLinkedQueue<TrackedTask<?>> pendingTasks = new ConcurrentLinkedQueue<>();
    public final CopyOnWriteArrayList<TaskListener> listeners = new CopyOnWriteArrayList<>();

    public final void track(Task<?> task) {
        TrackedTask tracked = new TrackedTask(task);
        // The task is queued before listeners run, so a listener that calls whenAll already sees
        // it.
        pendingTasks.add(tracked);

        for (TaskListener listener : listeners)
        {
            listener.onTaskAdded();
        }

        // A finished task leaves the queue.
        task.continueWith(done -> pendingTasks.remove(tracked));
    }

    public final Task<Void> whenAll() {
        ArrayList<Task<?>> simpleTasks = new ArrayList<Task<?>>();
        // Only tasks pending at this moment are included; a task tracked after this loop is not
        // awaited by the returned Task.
        for (TrackedTask<?> trackedTask : pendingTasks) {
            simpleTasks.add(trackedTask.task);
        }

        // With nothing pending, bolts returns an already-completed task.
        return Task.whenAll(simpleTasks);
    }

    public static final class TrackedTask<T> {
        public final Task<T> task;

        public TrackedTask(Task<T> task){
            UUID.randomUUID();
            this.task = task;
        }
    }

    public interface TaskListener {
        void onTaskAdded();
    }
}
