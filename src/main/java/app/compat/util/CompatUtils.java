/*
 * Helpers for platform calls: an executor shutdown that waits for termination and survives
 * interrupts, a wrapper that stops foreground mode, and a locale-list equality check whose
 * argument order lets the first value be null.
 */
package app.compat.util;

import android.os.Build;
import android.os.LocaleList;

import app.concurrent.ManagedExecutor;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import org.melvirex.sdk.services.ForegroundPushService;

public final class CompatUtils {
    // Shuts the executor down and waits for it; a pending interrupt is restored afterwards.
    public static void shutdownExecutor(ManagedExecutor executor) {
        // On API levels above 23 the shared ForkJoinPool common pool is left alone, and any other
        // executor is shut down and waited for.
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean isTerminated = executor.isTerminated();
            if (!isTerminated) {
                executor.shutdown();
                boolean completed = isTerminated;
                int receivedInterrupt = 0;
                while (!completed) {
                    try {
                        // Waits in one-day slices until termination. The first interrupt escalates
                        // to shutdownNow and later ones are ignored. The loop ends only when
                        // awaitTermination returns true, so a task that never stops blocks this
                        // thread forever.
                        completed = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (receivedInterrupt == 0) {
                            executor.shutdownNow();
                            receivedInterrupt = 1;
                        }
                    }
                }
                if (receivedInterrupt != 0) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public static void stopForegroundService(ForegroundPushService service) {
        service.stopForeground(ForegroundPushService.STOP_FOREGROUND_REMOVE);
    }

    public static boolean localeListEquals(Object self, LocaleList other) {
        // equals is called on other, so other must be non-null, while a null self simply yields
        // false.
        return other.equals(self);
    }
}
