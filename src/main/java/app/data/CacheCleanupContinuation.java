package app.data;

import com.evrevex.mobileagent.net.entity.BaseRequest;

import bolts.Continuation;
import bolts.Task;

import java.util.Objects;

import java.util.concurrent.CancellationException;

/**
 * Continuation to remove a completed {@link bolts.Task} task from the {@link RequestCache}
 */
public final class CacheCleanupContinuation implements Continuation<Object, Object> {

    public final RequestCache owner;
    public final BaseRequest mRequest;

    public CacheCleanupContinuation(final RequestCache owner, final BaseRequest request) {
        this.owner = owner;
        mRequest = request;
    }

    /**
     * The entry is removed before the outcome is examined, so it is dropped whether the task
     * succeeded, failed or was cancelled.
     */
    @Override
    public final Object then(Task<Object> task) throws Exception {
        // Delete entry
        final RequestCache.CacheEntry<?> v = owner.entries.remove(mRequest);
        if (v != null) {
            Objects.toString(mRequest);
            System.currentTimeMillis();
        }

        // Propagate the exception
        if (task.isCancelled()) {
            throw new CancellationException();
        }
        if (task.isFaulted()) {
            throw task.getError();
        }

        // Or return the derived value
        return task.getResult();
    }
}
