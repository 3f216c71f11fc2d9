/*
 * Same single-method shape as HttpHeaderManager: extra header pairs for an endpoint path, as a
 * separate type.
 */
package org.melvirex.sdk.api.header;

import androidx.annotation.Keep;

import java.util.Map;

public interface HttpLogHeaderManager {
    @Keep
    Map<String, String> getAdditionalHeaders(String endpointPath);
}
