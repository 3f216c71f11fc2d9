package com.evrevex.mobileagent.net;

import bolts.Task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import android.net.Uri;
import android.os.Build;

import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.Resp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import app.concurrent.ThreadPools;
import app.config2.ErrorHandler;
import app.config2.UserContext;
import com.google.gson.reflect.TypeToken;
import app.routelist3.RouteListTaskContinuation;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;

public final class RestClient implements RequestRunner {

    public final OkHttpClient httpClient;
    public final Gson gson;
    public final UserContext userContext;
    public final ErrorHandler errorHandler;

    /**
     * Every request carries a User-Agent built from device and build fields plus a fixed app
     * value. It also carries a Referer.
     */
    public static Request.Builder createRequestBuilder(String str) {
        var builder = new Request.Builder();
        var sb = new StringBuilder("android.RTtest, Device: ");
        sb.append(Build.MANUFACTURER);
        sb.append(", Model: ");
        sb.append(Build.MODEL);
        sb.append(", Version SDK: ");
        sb.append(Build.VERSION.SDK_INT);
        sb.append(" (");
        sb.append(Build.VERSION.RELEASE);
        sb.append("), AppVersion: 2070800");
        var userAgent = sb.toString();

        // WebSocket schemes are mapped to their HTTP equivalents
        String scheme = "ws:";
        boolean ignoreCase = true;
        String url;
        if (StringsKt.startsWith(str, scheme, ignoreCase)) {
            String substring = str.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(substring);
        } else if (StringsKt.startsWith(str, "wss:", true)) {
            String substring2 = str.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(substring2);
        } else {
            url = str;
        }

        Intrinsics.checkNotNullParameter(url, "<this>");
        builder.url(HttpUrl.get(url));
        builder.header("User-Agent", userAgent);

        Uri uri = Uri.parse(str);
        builder.header("Referer", uri.buildUpon().clearQuery().build().toString());

        return builder;
    }

    public RestClient(OkHttpClient httpClient, Gson gson, UserContext userContext, ErrorHandler errorHandler) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.userContext = userContext;
        this.errorHandler = errorHandler;
    }

    @Override
    public final <RESPONSE> Task<RESPONSE> execute(final BaseRequest<RESPONSE> request) {
        // A null request is never run. The IllegalArgumentException is passed to Task.forError instead of
        // being thrown.
        if (request == null) {
            return Task.forError(new IllegalArgumentException("Request must not be null"));
        }

        // The request runs on the network executor as a kind-0 RequestTask. The continuation is
        // built with the same client and request.
        return Task.call(new RequestTask(0, this, request), ThreadPools.networkExecutor)
                .continueWithTask(new RouteListTaskContinuation(2, this, request));
    }

    /**
     * String targets get the body via r() with no checks. BaseResponse and JsonResponse types are
     * parsed and checked directly. Any other type is read as a BaseResponse<JsonElement> envelope,
     * checked, and then its result is converted to the target type.
     */
    public final <T> T parseBody(ResponseBody responseBody, Type type) throws NetworkException, IOException {
        Class<?> cls = TypeToken.get(type).getRawType();
        if (cls == String.class) {
            return (T) responseBody.string();
        }

        if (BaseResponse.class.isAssignableFrom(cls) || JsonResponse.class.isAssignableFrom(cls)) {
            Reader reader = responseBody.charStream();
            try {
                Object object = gson.fromJson(reader, type);
                checkResponse(object, type);
                return (T) object;
            } finally {
                // A failed close is swallowed so it cannot replace the parse result or the
                // original exception.
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignorable failure
                }
            }
        }

        Type envelopeToken = new ResponseTypeToken().getType();
        Gson gson = this.gson;
        Reader reader = responseBody.charStream();
        try {
            BaseResponse baseResponse = (BaseResponse) gson.fromJson(reader, envelopeToken);
            checkResponse(baseResponse, type);
            return (T) gson.fromJson((JsonElement) baseResponse.getResult(), type);
        } finally {
            try {
                reader.close();
            } catch (IOException e2) {
                // ignorable failure
            }
        }
    }

    /**
     * Null is a PARSE error. Only Resp objects are checked for errors; other objects pass.
     */
    public final <T> void checkResponse(T object, Type type) throws NetworkException {
        if (object == null) {
            String.format("Expected response type '%s', but found null", type);
            String message = String.format("Expected response type '%s', but found null", type);
            throw new NetworkException(NetworkException.ErrorType.PARSE, message, null);
        }

        if (object instanceof Resp) {
            Resp resp = (Resp) object;
            int errorCode = resp.getErrorCode();
            NetworkException.ErrorType error = NetworkException.ErrorType.UNAUTHORIZED;

            // Code 401 is tested before hasError, so it means UNAUTHORIZED even if hasError is
            // false. The handler is notified, then the exception is thrown.
            if (errorCode == 401) {
                this.errorHandler.handleError(new NetworkException(error, resp.getErrorText(), null));
                throw new NetworkException(error, resp.getErrorText(), null);
            }

            if (resp.hasError()) {
                String errorText = resp.getErrorText();
                // This exact error text is treated like code 401. Any other error becomes an
                // ApiException2 carrying the code.
                if ("Вы не авторизованы в системе".equals(errorText)) {
                    this.errorHandler.handleError(new NetworkException(error, resp.getErrorText(), null));
                    throw new NetworkException(error, resp.getErrorText(), null);
                }
                throw new ApiException2(resp.getErrorCode(), resp.getErrorText());
            }
        }
    }
}
