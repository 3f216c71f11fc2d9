package org.melvirex.sdk.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import org.melvirex.sdk.api.response.StatusResponse;

import retrofit2.Response;

/**
 * Step of PushSDK.unsubscribe between the request and UnsubscribeCallback: hands the server's
 * response on as it is; UnsubscribeCallback reads its code.
 */
public final class UnsubscribeResponseFunction implements Function<Response<StatusResponse>, SingleSource<Response<StatusResponse>>> {

    @Override
    public SingleSource<Response<StatusResponse>> apply(Response<StatusResponse> response) {
        return Single.just(response);
    }
}
