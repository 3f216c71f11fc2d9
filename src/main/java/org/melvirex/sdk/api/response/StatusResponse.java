package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * The push server's status answer: "success" or an error with its code and description.
 */
@Keep
public class StatusResponse {
    private String status;
    private String errorCode;
    private String errorDescription;

    public StatusResponse(String status, String errorCode, String errorDescription) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public String toString() {
        return "StatusResponse{status=" + status + ", errorCode=" + errorCode + ", errorDescription=" + errorDescription + "}";
    }
}
