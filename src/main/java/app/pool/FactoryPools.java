package app.pool;

import android.util.Log;

import pool.ObjectPool;

/**
 * Pools that create elements with a {@link PoolableFactory} and reset them with a
 * {@link Resetter} before they go back to the backing {@link ObjectPool}.
 */
public final class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * Shared resetter for element types that need no cleanup before reuse.
     */
    public static final Resetter<Object> NO_OP_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * Acquire goes through b and release through a. The resetter runs on every release, never on
     * acquire.
     */
    public static final class SynchronizedFactoryPool<T> implements L.c_2<T> {
        public SynchronizedFactoryPool(ObjectPool pool, PoolableFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        public final ObjectPool pool;
        public final PoolableFactory<T> factory;
        public final Resetter<T> resetter;


        /**
         * Marks the element as pooled, resets it and hands it back to the backing pool.
         */
        @Override
        public boolean a(T element) {
            // The element is marked as pooled before reset and release, whether or not release
            // accepts it.
            if (element instanceof Poolable) {
                ((Poolable) element).getPoolState().inPool = true;
            }
            resetter.reset(element);
            return pool.release(element);
        }

        /**
         * Takes an element from the backing pool, creating one if the pool is empty.
         */
        @SuppressWarnings("unchecked")
        @Override
        public T b() {
            // Unchecked cast: the backing pool must hold only elements of T.
            T result = (T) pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    result.getClass().toString();
                }
            }
            // Cleared on every acquire, for reused and new elements alike, so a handed-out
            // Poolable never reads as pooled.
            if (result instanceof Poolable) {
                ((Poolable) result).getPoolState().inPool = false;
            }
            return result;
        }
    }

    /**
     * Implemented by elements whose pool state is updated when they are released to or
     * acquired from a pool.
     */
    public interface Poolable {
        PoolStateTracker.PoolState getPoolState();
    }

    /**
     * Creates new elements when the pool is empty.
     *
     * @param <T> The type of element created by this factory.
     */
    public interface PoolableFactory<T> {
        /**
         * Returns a new instance.
         */
        T create();
    }

    /**
     * Resets an element before it returns to the pool.
     *
     * @param <T> The type of element the Resetter will reset.
     */
    public interface Resetter<T> {
        /**
         * Reset the given poolable.
         */
        void reset(T poolable);
    }
}
