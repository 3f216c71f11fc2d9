/*
 * Holds the HTTP log's single-thread executor, whose thread is made by NamedThreadFactory, and the
 * log file in the app cache directory.
 */
package app.logging

import android.content.Context
import com.evrevex.mobileagent.util.NamedThreadFactory
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class HttpLogStore(context: Context) {
    val executor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory("HttpLoggingPool")
    )
    @JvmField
    val logFile: File = File(context.cacheDir, "app-network-log.txt")
}
