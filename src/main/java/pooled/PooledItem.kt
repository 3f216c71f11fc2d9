package pooled

/**
 * An item that `pool.ObjectPool.store` keeps on its stack; that call is the only one naming it.
 */
interface PooledItem
