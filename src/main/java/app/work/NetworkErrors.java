package app.work;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import bolts.AggregateException;
import bolts.Task;
import bolts.UnobservedTaskException;

import com.evrevex.mobileagent.net.NetworkException;

/**
 * Matching uses instanceof, so subclasses of the three types also count. A null throwable gives
 * false.
 */
public final class NetworkErrors implements Task.UnobservedExceptionHandler {
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof NetworkException
                || throwable instanceof com.android.volley.TimeoutError
                || throwable instanceof com.android.volley.NoConnectionError;
    }

    /**
     * Bolts calls this for a failed task whose error nobody read. The error is reported unless it
     * is a network error, or an aggregate that holds network errors only (or none).
     */
    @Override
    public void unobservedException(Task<?> task, UnobservedTaskException exception) {
        Throwable cause = exception.getCause();
        if (isNetworkError(cause)) {
            return;
        }
        if (cause instanceof AggregateException) {
            boolean onlyNetworkErrors = true;
            for (Throwable error : ((AggregateException) cause).getInnerThrowables()) {
                onlyNetworkErrors &= isNetworkError(error);
            }
            if (onlyNetworkErrors) {
                return;
            }
        }
        FirebaseCrashlytics.getInstance().recordException(exception);
    }
}
