package logging;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's logging interceptor with a skip list. A request whose path is in skippedUrls (kept as
 * "https://example.com/" + path) passes unlogged; every other one is logged by
 * HttpLoggingInterceptor at the level set, with the headers in headersToRedact masked.
 */
public final class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    public volatile Level level = Level.NONE;
    public volatile Set<String> headersToRedact = Collections.emptySet();
    public volatile Set<String> skippedUrls = Collections.emptySet();

    private final HttpLoggingInterceptor delegate;

    public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        this.delegate = new HttpLoggingInterceptor(logger);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The same form the skip list is built in, so only the path decides.
        String key = new HttpUrl.Builder().scheme("https").host("example.com")
                .encodedPath(request.url().encodedPath()).build().toString();
        if (skippedUrls.contains(key)) {
            return chain.proceed(request);
        }
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        for (String name : headersToRedact) {
            delegate.redactHeader(name);
        }
        return delegate.intercept(chain);
    }
}
