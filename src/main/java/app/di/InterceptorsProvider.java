package app.di;

import android.content.Context;

import collections.CollectionSorter;
import app.config2.ServerMockPrefs;
import dispatch.ConfigCallback;
import http.UrlComponents;
import httputil.Strings;
import inject.ContextProvider;
import inject.Provider;
import internal.Logger;
import app.logging.HttpLoggingHolder;
import logging.LoggingInterceptor;
import app.logging.MockInterceptor;
import runtime.support.Intrinsics;
import search.SearchConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

/**
 * Returns a list with the mock interceptor first and the logging interceptor second, in the order
 * they are added below.
 */
public final class InterceptorsProvider implements Provider {
    public final ContextProvider contextProvider;
    public final Provider<HttpLoggingHolder> httpLoggingInterceptorFactoryProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    public InterceptorsProvider(ContextProvider contextProvider, 
                                Provider appConfigProvider, 
                                Provider httpLoggingInterceptorFactoryProvider) {
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
        this.httpLoggingInterceptorFactoryProvider = httpLoggingInterceptorFactoryProvider;
    }

    @Override
    public final Object get() {
        Context module = (Context) contextProvider.instance;
        ServerMockPrefs appConfig = (ServerMockPrefs) appConfigProvider.get();
        HttpLoggingHolder httpLoggingInterceptorFactory = (HttpLoggingHolder) httpLoggingInterceptorFactoryProvider.get();
        
        ArrayList<Object> interceptors = new ArrayList<>();
        
        // Create MockInterceptor
        ConfigCallback mockConfig = new ConfigCallback(3, appConfig);
        interceptors.add(new MockInterceptor(module, mockConfig));
        
        // Create LoggingInterceptor
        Logger logger = new Logger(3, httpLoggingInterceptorFactory);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor(logger);
        // BODY level logs full request and response bodies, so the sensitive headers and URLs are
        // handled below.
        loggingInterceptor.level = LoggingInterceptor.Level.BODY;
        
        // Add sensitive headers
        SearchConfig.ensureInitialized();
        // Case-insensitive ordering makes header names that differ only in case count as the same
        // entry.
        Comparator comparator = String.CASE_INSENSITIVE_ORDER;
        TreeSet redactedHeaders = new TreeSet<>(comparator);
        // Copies the current redaction set and adds to the copy, so names already present are
        // kept.
        CollectionSorter.addAll(redactedHeaders, (Iterable) loggingInterceptor.headersToRedact);
        redactedHeaders.add("Authorization");
        loggingInterceptor.headersToRedact = redactedHeaders;
        
        // headersToRedact now includes "Authorization", so after this pass both "Authorization"
        // and "Cookie" are redacted.
        SearchConfig.ensureInitialized();
        TreeSet redactedCookies = new TreeSet<>(comparator);
        CollectionSorter.addAll(redactedCookies, (Iterable) loggingInterceptor.headersToRedact);
        redactedCookies.add("Cookie");
        loggingInterceptor.headersToRedact = redactedCookies;
        
        // URLs to skip
        String[] urlsToSkip = new String[]{
            "mod/auth/ajax/authentication/login-ma", 
            "api/mobile/change.pass", 
            "api/mobile/order/get.order"
        };
        
        SearchConfig.ensureInitialized();
        TreeSet skippedUrls = new TreeSet<>(comparator);
        CollectionSorter.addAll(skippedUrls, (Iterable) loggingInterceptor.skippedUrls);
        
        for (String url : urlsToSkip) {
            UrlComponents.Builder urlBuilder = new UrlComponents.Builder();
            urlBuilder.scheme("https");
            urlBuilder.host("example.com");
            Intrinsics.checkNotNullParameter(url, "pathSegments");
            // Split the path on '/' or '\' and add each segment
            int segmentStart = 0;
            do {
                int segmentEnd = Strings.delimiterOffset(segmentStart, url, url.length(), "/\\");
                urlBuilder.pushSegment(url, segmentStart, segmentEnd, segmentEnd < url.length(), false);
                segmentStart = segmentEnd + 1;
            } while (segmentStart <= url.length());
            UrlComponents urlComponents = urlBuilder.build();
            skippedUrls.add(urlComponents.urlString());
        }
        loggingInterceptor.skippedUrls = skippedUrls;
        
        interceptors.add(loggingInterceptor);
        return interceptors;
    }
}
