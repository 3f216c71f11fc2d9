/*
 * Reports the id of whichever thread reads currentThreadId.
 */
package app.filelock

object ThreadIds {

    val currentThreadId: Long
        get() = Thread.currentThread().getId()
}
