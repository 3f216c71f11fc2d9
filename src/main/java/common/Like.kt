package common

import bolts.Task
import java.util.concurrent.Executor

/**
 * Runs the action on the executor once the task has finished, then passes the task's result on.
 */
fun <T> Task<T>.like(action: () -> Any?, executor: Executor): Task<T> =
    continueWith({ action(); if (it.isFaulted) throw it.error; it.result }, executor)
