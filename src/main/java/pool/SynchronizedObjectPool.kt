/*
 * Runs release and acquire of the bounded pool under one private lock so several threads can share
 * an instance.
 */
package pool

class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {

    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized (lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized (lock) {
            return super.acquire()
        }
    }
}
