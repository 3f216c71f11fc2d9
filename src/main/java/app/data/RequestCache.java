package app.data;

import app.callables.RamReadCallable;
import app.ui.keyed.KeyedWrapper;

import cache.CachePolicy;
import cache.CacheTask;
import cache.RequestSigner;

import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.entity.BaseRequest;

import bolts.Task;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * A load with a request equal to one whose task is still stored in entries gets that same task
 * instead of starting a new load.
 */
public final class RequestCache {

public final RamDataSource ramDataSource;
public final FileDataSource fileDataSource;
public final RemoteDataSource remoteDataSource;
  /**
   * Stores pending tasks to reuse them when the same request is made again.
   */
  public final ConcurrentHashMap<BaseRequest, CacheEntry<?>> entries = new ConcurrentHashMap<>();

public RequestCache(RamDataSource ramDataSource, FileDataSource fileDataSource, RemoteDataSource remoteDataSource) {
    this.ramDataSource = ramDataSource;
    this.fileDataSource = fileDataSource;
    this.remoteDataSource = remoteDataSource;
}

  /**
   * Cached task of a request
   *
   * @param <T> Resulting value of the task
   */
  public static final class CacheEntry<T> {

    public final KeyedWrapper<T> result;

    public CacheEntry(final Task task, final long startTime) {
      result = new KeyedWrapper<>(task);
    }

  }

  /**
   * Associate a task with a given {@link BaseRequest} and setup cleanup
   * continuation
   *
   * @param request Associated request
   * @param task task to store
   */
  public void cacheTask(
          final BaseRequest request,
          final Task task
  ) {
    // Put entry
    entries.put(request, new CacheEntry<>(task, System.currentTimeMillis()));

    // Remove entry on completion
    task.continueWith(new CacheCleanupContinuation(this, request));
  }

  /**
   * Load data
   *
   * @param request {@link BaseRequest} to load
   * @param cachePolicy {@link CachePolicy}
   * @return task with the loaded data
   */
  @SuppressWarnings("unchecked")
  public <T> Task<T> load(
          final BaseRequest<T> request,
          final CachePolicy cachePolicy
  ) {
    // Check if data have been already loaded for the given request
    Objects.toString(request);
    ConcurrentHashMap<BaseRequest, CacheEntry<?>> entries2 = entries;
    entries2.size();
    final Class<? extends BaseRequest> req = request.getClass();
    try {
      // Looks up hashCode and equals of the request class
      final Method hash = req.getMethod("hashCode");
      final Method equal = req.getMethod("equals", Object.class);
      if (hash.getDeclaringClass() == req) {
        equal.getDeclaringClass();
      }
    }
    catch (NoSuchMethodException exc) {
      throw new RuntimeException();
    }
    // Lookup uses the request class's equals and hashCode, so those methods decide which requests
    // share one task.
    CacheEntry<?> entry = entries2.get(request);
    if (entry != null) {
      request.toString();
      System.currentTimeMillis();
      // The pending task itself is returned, so every caller of an equal request sees the same
      // result or failure.
      return (Task<T>) entry.result.key;
    }

    // Otherwise, load from the proper source
    final Task<T> load;
    // Only CACHE_ONLY and CACHE_ELSE_NETWORK read the ram store; every other policy, including
    // ones added later, falls to the network branch.
    if (cachePolicy == CachePolicy.CACHE_ONLY) {
      // Try to load from the ram
      String key = RequestSigner.sign(request);
      load =
              Task.call(new RamReadCallable(2, key, ramDataSource))
                      .continueWithTask(task -> loadFromDisk(request, task));
    }
    else if (cachePolicy == CachePolicy.CACHE_ELSE_NETWORK) {
      // Try to load from the ram first, then continue with the next sources
      String key = RequestSigner.sign(request);
      // Both continuations run in the order chained, after the ram read.
      load =
              Task.call(new RamReadCallable(2, key, ramDataSource))
                      .continueWithTask(task -> loadFromDisk(request, task))
                      .continueWithTask(task -> loadFromNetwork(request, task));
    }
    else {
      // Load from the network
      load = remoteDataSource.processor.execute(request)
              .continueWith(task -> remoteDataSource.cacheResult(request, task));
    }

    // Store by the given request
    cacheTask(request, load);

    return load;
  }

  /**
   * Only failures that are not ApiException2 fall back to the disk cache, and only for
   * requests marked as cached to disk. In every other case the incoming task is returned
   * unchanged.
   */
  public Task loadFromDisk(final BaseRequest request, final Task task) {
    if (task.isFaulted() && !(task.getError() instanceof ApiException2)) {
      if (request.isCachedToDisk()) {
        FileDataSource fileDataSource = this.fileDataSource;
        // The file lookup key is the signature of the request, so equal requests read the
        // same cached entry.
        String key = RequestSigner.sign(request);
        Type responseType = request.getResponseType();
        return Task.call(new CacheTask(1, fileDataSource, responseType, key), fileDataSource.executor);
      }
    }

    return task;
  }

  /**
   * Retry through the network unless the server itself answered with an error. Successful tasks
   * and ApiException2 failures are returned as they are.
   */
  @SuppressWarnings("unchecked")
  public Task loadFromNetwork(final BaseRequest request, final Task task) {
    if (task.isFaulted() && !(task.getError() instanceof ApiException2)) {
      return remoteDataSource.processor.execute(request)
              .continueWith(result -> remoteDataSource.cacheResult(request, result));
    }
    return task;
  }

}
