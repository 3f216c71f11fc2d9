/*
 * Gives every FileLock2 built for the same file name the same ReentrantLock, kept in a static map
 * that is read and filled only while holding the guard object. A JournalFile for that name is
 * created only when useFileLock is true, and is null otherwise.
 */
package app.filelock

import app.messages.JournalFile
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock

class FileLock2(filename: String, useFileLock: Boolean) {

    val lock: ReentrantLock
    val journal: JournalFile?

    init {

        // One in-process lock per file name, shared by all instances
        synchronized(guard) {
            lock = locks.getOrPut(filename, { ReentrantLock() })
        }

        if (useFileLock) {
            journal = JournalFile(filename)
        } else {
            journal = null
        }
    }

    class Guard

    companion object {

        /**
         * This LinkedHashMap is keyed by file name and is not thread-safe on its own, so lookups
         * go through guard.
         */
        val locks = LinkedHashMap<String, ReentrantLock>()

        val guard = Guard()
    }
}
