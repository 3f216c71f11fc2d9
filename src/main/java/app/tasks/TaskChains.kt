package app.tasks

/**
 * Helpers that chain a follow-up step onto a bolts task.
 */
object TaskChains {

    /**
     * Runs [action] once [task] has succeeded and hands the task's result on; a failed or
     * cancelled task skips the action and stays failed.
     */
    @JvmStatic
    fun <T> thenTask(task: bolts.Task<T>, action: () -> Any?): bolts.Task<T> {
        return task.onSuccess { action(); it.result }
    }

    /**
     * As [thenTask], with the action run on [executor] (the UI thread's, where callers refresh a
     * screen after a background step).
     */
    @JvmStatic
    fun <T> chain(task: bolts.Task<T>, action: () -> Any?, executor: java.util.concurrent.Executor): bolts.Task<T> {
        return task.onSuccess({ action(); it.result }, executor)
    }
}
