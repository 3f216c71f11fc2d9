package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * Result of a push SDK call handed to the app: whether it succeeded and the server's answer or
 * the reason it failed, as text.
 */
@Keep
public class ApiResponse<T> {
    private final boolean success;
    private final String response;

    public ApiResponse(boolean success, String response) {
        this.success = success;
        this.response = response;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "ApiResponse{success=" + success + ", response=" + response + "}";
    }
}
