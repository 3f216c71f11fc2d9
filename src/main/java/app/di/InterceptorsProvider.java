/*
 * Builds the list of HTTP interceptors: a mock interceptor first, then a logging interceptor set
 * to BODY level. Before the logger is added, its redacted-header set is extended with
 * Authorization and Cookie. Its skipped-URL set is extended with full https URLs built from three
 * fixed login, password-change and order paths. The returned list is a new ArrayList holding both
 * interceptors in that order.
 */
package app.di;

import android.content.Context;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import app.logging.HttpLoggingHolder;
import logging.LoggingInterceptor;
import app.logging.MockInterceptor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import okhttp3.HttpUrl;
import okhttp3.logging.HttpLoggingInterceptor;

public final class InterceptorsProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<HttpLoggingHolder> httpLoggingInterceptorFactoryProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    public InterceptorsProvider(Provider<Context> contextProvider, 
                                Provider appConfigProvider, 
                                Provider httpLoggingInterceptorFactoryProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.httpLoggingInterceptorFactoryProvider = httpLoggingInterceptorFactoryProvider;
    }

    @Override
    public final Object get() {
        Context module = contextProvider.get();
        ServerMockPrefs appConfig = (ServerMockPrefs) appConfigProvider.get();
        HttpLoggingHolder httpLoggingInterceptorFactory = (HttpLoggingHolder) httpLoggingInterceptorFactoryProvider.get();
        
        ArrayList<Object> interceptors = new ArrayList<>();
        
        // Create MockInterceptor
        Function0<Object> mockConfig = () -> appConfig.isMockEnabled;
        // The lambda reads isMockEnabled each time the interceptor invokes it, so a later change
        // to that flag is seen without rebuilding the interceptor.
        interceptors.add(new MockInterceptor(module, mockConfig));
        
        // Create LoggingInterceptor
        HttpLoggingInterceptor.Logger logger = httpLoggingInterceptorFactory::log;
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(logger);
        loggingInterceptor.level = LoggingInterceptor.Level.BODY;
        
        // Add sensitive headers
        // Case-insensitive ordering makes header names that differ only in case count as the same
        // entry.
        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        TreeSet redactedHeaders = new TreeSet<>(comparator);
        // The existing entries are copied into the new set first, so whatever the interceptor
        // already redacts is kept alongside Authorization.
        CollectionsKt.addAll(redactedHeaders, (Iterable) loggingInterceptor.headersToRedact);
        redactedHeaders.add("Authorization");
        loggingInterceptor.headersToRedact = redactedHeaders;
        
        TreeSet redactedCookies = new TreeSet<>(comparator);
        // This copy reads the set assigned on the previous step, so Authorization carries over and
        // the final set holds both Authorization and Cookie.
        CollectionsKt.addAll(redactedCookies, (Iterable) loggingInterceptor.headersToRedact);
        redactedCookies.add("Cookie");
        loggingInterceptor.headersToRedact = redactedCookies;
        
        // URLs to skip
        String[] urlsToSkip = new String[]{
            "mod/auth/ajax/authentication/login-ma", 
            "api/mobile/change.pass", 
            "api/mobile/order/get.order"
        };
        
        TreeSet skippedUrls = new TreeSet<>(comparator);
        // Starts from the interceptor's current skipped URLs, so the paths below are added to them
        // rather than replacing them.
        CollectionsKt.addAll(skippedUrls, (Iterable) loggingInterceptor.skippedUrls);
        
        for (String url : urlsToSkip) {
            // Each fixed path becomes a complete https URL string on a fixed host, with its
            // segments encoded by HttpUrl, so the set holds absolute URL strings rather than bare
            // paths.
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.scheme("https");
            urlBuilder.host("example.com");
            // Split the path on '/' or '\' and add each segment
            urlBuilder.addPathSegments(url);
            HttpUrl urlComponents = urlBuilder.build();
            skippedUrls.add(urlComponents.toString());
        }
        loggingInterceptor.skippedUrls = skippedUrls;
        
        interceptors.add(loggingInterceptor);
        return interceptors;
    }
}
