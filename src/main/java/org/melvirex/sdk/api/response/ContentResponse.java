package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * A message's extra content as downloaded: its MIME type and value.
 */
@Keep
public class ContentResponse {
    private String mimeType;
    private String value;

    public String getMimeType() {
        return mimeType;
    }

    public String getValue() {
        return value;
    }
}
