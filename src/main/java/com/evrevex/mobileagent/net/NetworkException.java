package com.evrevex.mobileagent.net;

/**
 * A failed request: no connection (NETWORK), an unsuccessful HTTP status (HTTP), an unreadable
 * body (PARSE), an expired session (UNAUTHORIZED) or an error the server reported (API).
 */
public class NetworkException extends Exception {

    public enum ErrorType {
        NETWORK,
        HTTP,
        PARSE,
        UNAUTHORIZED,
        API
    }

    public final ErrorType type;

    public NetworkException(ErrorType type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }
}
