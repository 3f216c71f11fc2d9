package org.melvirex.sdk.utils;

import io.reactivex.functions.Function;

import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.StatusResponse;

import retrofit2.Response;

/**
 * Turns the push server's answer to a subscriber update into the ApiResponse that
 * PushSDK.updateSubscriberData hands out. A response that is not successful, or has no body,
 * fails the request with the server's error text.
 */
public final class ResponseMapper implements Function<Response<StatusResponse>, ApiResponse> {

    @Override
    public ApiResponse apply(Response<StatusResponse> response) throws Exception {
        StatusResponse body = response.body();
        if (!response.isSuccessful() || body == null) {
            String error = response.errorBody() != null ? response.errorBody().string() : response.raw().toString();
            throw new Exception(response.code() + ": " + error);
        }
        return new ApiResponse(true, body.toString());
    }
}
