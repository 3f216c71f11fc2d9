package com.huawei.hms.common;

/**
 * Stand-in for the error Huawei Mobile Services' calls throw (see HuaweiApiAvailability in
 * stubs/).
 */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
