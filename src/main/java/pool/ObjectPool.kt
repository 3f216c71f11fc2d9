/*
 * Keeps released instances in a fixed-size array used as a stack, following the androidx Pool
 * contract. release pushes an instance after an identity check that it is not already stored,
 * returning false when the array is full; acquire pops the most recently released instance, or
 * returns null when empty.
 */
package pool

import androidx.core.util.Pools.Pool

open class ObjectPool<T : Any> : Pool<T> {

    private val pool: Array<Any?>
    private var size: Int = 0
    // 0 when created with a max size, 1 for the default 256-slot pool
    private val mode: Int

    constructor(maxPoolSize: Int) {
        mode = 0
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxPoolSize)
    }

    constructor() {
        mode = 1
        // The no-argument pool skips the size check and always has 256 slots.
        pool = arrayOfNulls(256)
    }

    override fun release(instance: T): Boolean {
        // The duplicate scan covers every stored slot, so release costs time proportional to the
        // current size.
        for (i in 0 until this.size) {
            if (this.pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size++] = instance
            return true
        } else {
            return false
        }
    }

    override fun acquire(): T? {
        // Both modes pop the top slot the same way and null it, so the array keeps no reference to
        // handed-out objects.
        if (mode == 0) {
            var result: T? = null
            if (this.size > 0) {
                this.size = this.size - 1
                result = pool[this.size] as T?
                pool[this.size] = null
            }
            return result
        } else {
            var result: T? = null
            if (this.size > 0) {
                val newSize = (this.size - 1)
                result = pool[newSize] as T?
                pool[newSize] = null
                this.size = newSize
            }
            return result
        }
    }

    fun store(item: pooled.PooledItem) {
        if (size < pool.size) {
            pool[size] = item
            size++
        }
    }
}
