package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * Receives the result of PushSDK.downloadExtraContent.
 */
@Keep
public interface DownloadContentCallback {
    void getResponse(ApiResponse response);
}
