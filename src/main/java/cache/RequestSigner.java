/*
 * Derives a cache key for a request by expanding its URL with its query parameters and taking the
 * MD5 hex of that string. sign relies on buildUrl, which keeps no state.
 */
package cache;

import android.net.Uri;


import com.evrevex.mobileagent.net.entity.BaseRequest;

import java.util.Map;

import okio.ByteString;

public final class RequestSigner {

    // MD5 hex of the request URL together with its query parameters
    public static <T> String sign(BaseRequest<T> request) {
        String unsigned = buildUrl(request.getUrl(), request.getParams());
        return ByteString.encodeUtf8(unsigned).md5().hex();
    }

    public static String buildUrl(String unsigned, Map<String, Object> params) {
        Uri.Builder uriBuilder = Uri.parse(unsigned).buildUpon();

        // Null params or null values add nothing. Parameters are appended in the map's iteration
        // order, so that order changes the signature.
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                Object value = param.getValue();
                if (value != null) {
                    // Arrays and Iterables repeat the parameter once per element under the name
                    // plus "[]", so ids=[1,2] appends ids[]=1 and ids[]=2.
                    if (value instanceof Object[]) {
                        String key = param.getKey() + "[]";
                        Object[] objectArray = ((Object[]) value);
                        for (Object object : objectArray) {
                            uriBuilder.appendQueryParameter(key, object.toString());
                        }
                    } else if (value instanceof Iterable) {
                        String key = param.getKey() + "[]";
                        Iterable<?> iterable = ((Iterable<?>) value);
                        for (Object object : iterable) {
                            uriBuilder.appendQueryParameter(key, object.toString());
                        }
                    } else {
                        uriBuilder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
                    }
                }
            }
        }

        return uriBuilder.build().toString();
    }

}
