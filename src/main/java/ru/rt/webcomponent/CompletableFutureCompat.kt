/*
 * A one-shot Future that callers settle by hand with a value, an error or a cancellation. A queue
 * of capacity one records whichever settlement arrives first, and later offers fail and return
 * false. Accepting a value or an error runs an internal FutureTask on the calling thread. Its
 * callable reads the queued result, so get() unblocks with the value or with an ExecutionException
 * wrapping the error.
 */
package ru.rt.webcomponent

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class CompletableFutureCompat<V> : Future<V> {

    sealed class Result<out V> {
        object Cancel     : Result<Nothing>()   { override fun getValue(): Nothing = throw CancellationException() }
        class  Error(val e: Throwable) : Result<Nothing>() { override fun getValue(): Nothing = throw e }
        class  Ok<V>(private val value: V) : Result<V>(){  override fun getValue(): V       = value                      }
        abstract fun getValue(): V
    }

    /**
     * Capacity one, with reads done only by peek, keeps the first settlement for good, so later
     * complete, completeExceptionally or cancel calls return false.
     */
    private val completion = LinkedBlockingQueue<Result<V>>(1)
    private val result: FutureTask<V>

    init {
        // Run once a completion is queued; yields (or throws) the queued result.
        result = FutureTask(Callable { completion.peek()!!.getValue() })
    }

    /**
     * Cancel is queued first so that any later complete is refused. The FutureTask is then
     * cancelled, so blocked get() calls throw CancellationException.
     */
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val cancel = completion.offer(Result.Cancel)
        if (cancel)
            result.cancel(mayInterruptIfRunning)

        return cancel
    }

    fun complete(value: V): Boolean {
        val complete = completion.offer(Result.Ok(value))
        if (complete)
            result.run()

        return complete
    }

    fun completeExceptionally(ex: Throwable): Boolean {
        val completeExceptionally = completion.offer(Result.Error(ex))
        if(completeExceptionally)
            result.run()

        return completeExceptionally
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get() = result.get()

    override fun isCancelled() = completion.peek() === Result.Cancel

    override fun isDone() = !completion.isEmpty()

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit) = result.get(timeout, unit)
}
