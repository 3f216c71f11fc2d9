/*
 * Provider for javax.inject that builds a new TaskTracker on each get call; InstanceHolder keeps a
 * single shared factory for callers to reuse.
 */
package app.task;

import javax.inject.Provider;

public final class TaskTrackerFactory implements Provider {

    @Override
    public final Object get() {
        return new TaskTracker();
    }

    public static final class InstanceHolder {
        public static final TaskTrackerFactory INSTANCE = new TaskTrackerFactory();
    }
}
