/*
 * Carries a server-reported numeric error code and its text as an API-type NetworkException.
 */
package com.evrevex.mobileagent.net;

public final class ApiException2 extends NetworkException {
    public final int code;

    public ApiException2(int i, String str) {
        super(ErrorType.API, str, null);
        this.code = i;
    }
}
