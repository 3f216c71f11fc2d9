/*
 * Returns extra HTTP header name-value pairs to attach for a given endpoint path.
 */
package org.melvirex.sdk.api.header;

import androidx.annotation.Keep;

import java.util.Map;

public interface HttpHeaderManager {
    @Keep
    Map<String, String> getAdditionalHeaders(String endpointPath);
}
