package app.work;

import com.evrevex.mobileagent.net.NetworkException;

/**
 * Matching uses instanceof, so subclasses of the three types also count. A null throwable gives
 * false.
 */
public final class NetworkErrors {
    public static boolean isNetworkError(Throwable throwable) {
        return throwable instanceof NetworkException
                || throwable instanceof a2.c_2
                || throwable instanceof a2.b_2;
    }
}
