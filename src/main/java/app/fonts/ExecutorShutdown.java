/*
 * Shuts an executor down and blocks until it terminates, through two identical overloads for a
 * ManagedExecutor and a plain ExecutorService.
 */
package app.fonts;

import android.os.Build;

import executors.ExecutorHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdown {
  public static void shutdownAndAwait(ExecutorHolder.ManagedExecutor task) {
    int i = Build.VERSION.SDK_INT;
    // The common pool is never shut down on newer platforms.
    if (i > 23 && task == ForkJoinPool.commonPool()) {
      return;
    }
    if (task.isTerminated()) {
      return;
    }
    // Waits in one-day slices until termination; the first interrupt escalates to shutdownNow,
    // later ones only repeat the wait, and the interrupt status is restored once the pool has
    // stopped.
    task.shutdown();
    boolean awaitTermination = false;
    int time = 0;
    do {
      try {
        awaitTermination = task.awaitTermination(1, TimeUnit.DAYS);
      } catch (InterruptedException interruptedException) {
        if (time == 0) {
          task.shutdownNow();
          time = 1;
        }
      }
    } while (!awaitTermination);
    if (time != 0) {
      Thread.currentThread().interrupt();
    }
  }

  public static void shutdownAndAwait(ExecutorService task) {
    int i = Build.VERSION.SDK_INT;
    // The common pool is never shut down on newer platforms.
    if (i > 23 && task == ForkJoinPool.commonPool()) {
      return;
    }
    if (task.isTerminated()) {
      return;
    }
    // Same sequence as the overload above: new tasks are refused first, then the loop waits with
    // no overall deadline.
    task.shutdown();
    boolean awaitTermination = false;
    int time = 0;
    do {
      try {
        awaitTermination = task.awaitTermination(1, TimeUnit.DAYS);
      } catch (InterruptedException interruptedException) {
        if (time == 0) {
          task.shutdownNow();
          time = 1;
        }
      }
    } while (!awaitTermination);
    if (time != 0) {
      Thread.currentThread().interrupt();
    }
  }
}
