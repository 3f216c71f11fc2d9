/*
 * Holds per-request connect and read timeouts. They are created through a Builder whose defaults
 * are 90000 each, which RestClient reads as milliseconds, so 90 seconds. RestClient applies them
 * to a derived OkHttpClient when a request carries settings.
 */
package com.evrevex.mobileagent.net;

public final class RequestSettings {
    public final int connectTimeout;
    public final int readTimeout;

    public RequestSettings(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        public int connectTimeout = 90000;
        public int readTimeout = 90000;

        public RequestSettings build() {
            return new RequestSettings(this);
        }
    }
}
