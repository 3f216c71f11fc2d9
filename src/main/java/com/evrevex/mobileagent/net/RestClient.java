/*
 * Turns BaseRequest objects into OkHttp calls and parses the replies with Gson. execute hands
 * runRequest to the network executor and chains reportParseError onto it. runRequest builds the
 * body or query string, adds User-Agent, Referer and an optional session cookie, sends the call,
 * and maps transport, HTTP and parse failures to NetworkException. parseBody picks a parse
 * strategy from the response type, and checkResponse turns server error fields into exceptions,
 * reporting authorization failures to the ErrorHandler first.
 */
package com.evrevex.mobileagent.net;

import bolts.Task;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.BaseResponse;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.Resp;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.concurrent.ThreadPools;
import app.config2.ErrorHandler;
import app.config2.UserContext;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class RestClient implements RequestRunner {

    /**
     * Base client that runRequest uses as is, or copies with other timeouts when the request
     * carries RequestSettings.
     */
    public final OkHttpClient httpClient;
    public final Gson gson;
    /**
     * Read only for its session field, always under its lock.
     */
    public final UserContext userContext;
    /**
     * Notified of transport failures and authorization errors before the matching exception is
     * thrown.
     */
    public final ErrorHandler errorHandler;

    public static Request.Builder createRequestBuilder(String address) {
        var builder = new Request.Builder();
        // The User-Agent joins a fixed prefix with the device maker, model, SDK level and release,
        // plus a fixed app version number.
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
        String url;
        // The true argument makes the prefix match ignore case, so "WS:" is mapped too; substring
        // keeps the "//host..." remainder.
        if (StringsKt.startsWith(address, "ws:", true)) {
            String substring = address.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
            url = "http:".concat(substring);
        } else if (StringsKt.startsWith(address, "wss:", true)) {
            String substring2 = address.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");
            url = "https:".concat(substring2);
        } else {
            url = address;
        }

        Intrinsics.checkNotNullParameter(url, "<this>");
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse. Inside
        // execute this faults the task instead of becoming a NetworkException.
        builder.url(HttpUrl.get(url));
        builder.header("User-Agent", userAgent);

        Uri uri = Uri.parse(address);
        builder.header("Referer", uri.buildUpon().clearQuery().build().toString());

        return builder;
    }

    public RestClient(OkHttpClient httpClient, Gson gson, UserContext userContext, ErrorHandler errorHandler) {
        this.httpClient = httpClient;
        this.gson = gson;
        this.userContext = userContext;
        this.errorHandler = errorHandler;
    }

    /**
     * Any exception thrown by runRequest faults the returned task. The continuation only inspects
     * that task for reporting and hands it back unchanged, so callers see the same result or
     * error.
     */
    @Override
    public final <RESPONSE> Task<RESPONSE> execute(final BaseRequest<RESPONSE> request) {
        // A null request is never run. The IllegalArgumentException is passed to Task.forError instead of
        // being thrown.
        if (request == null) {
            return Task.forError(new IllegalArgumentException("Request must not be null"));
        }

        return Task.call(() -> (RESPONSE) runRequest(request), ThreadPools.networkExecutor)
                .continueWithTask(task -> reportParseError(request, task));
    }

    /**
     * Picks one of three strategies from the raw type. String returns the whole body text.
     * BaseResponse or JsonResponse subtypes are read straight into the requested type. Any other
     * type is read as a BaseResponse<JsonElement> envelope whose result is then converted to the
     * requested type. Each Gson path runs checkResponse before returning, so a server error
     * reaches the caller as an exception, not data.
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
                // Close failures are ignored so they cannot replace the parse result or the
                // exception already in flight.
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignorable failure
                }
            }
        }

        // Example: for a plain list type, the JSON is first parsed as the envelope, errors are
        // checked on it, and only its result element becomes the list.
        Type envelopeToken = new ResponseTypeToken().getType();
        Gson gson = this.gson;
        Reader reader = responseBody.charStream();
        try {
            BaseResponse baseResponse = (BaseResponse) gson.fromJson(reader, envelopeToken);
            // The envelope is checked here, not the converted object; type appears only in the
            // null message.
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
     * Any non-null object that is not a Resp passes. For a Resp, code 401, or hasError with the
     * fixed not-authorized text, becomes UNAUTHORIZED. The ErrorHandler receives its own exception
     * instance first, then a separate one is thrown. Any other hasError becomes ApiException2 with
     * the server code and text.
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

            // This check runs before hasError, so code 401 counts even when hasError is false.
            if (errorCode == 401) {
                this.errorHandler.handleError(new NetworkException(error, resp.getErrorText(), null));
                throw new NetworkException(error, resp.getErrorText(), null);
            }

            if (resp.hasError()) {
                String errorText = resp.getErrorText();
                // The match is exact and case-sensitive; any other wording falls through to
                // ApiException2.
                if ("Вы не авторизованы в системе".equals(errorText)) {
                    this.errorHandler.handleError(new NetworkException(error, resp.getErrorText(), null));
                    throw new NetworkException(error, resp.getErrorText(), null);
                }
                throw new ApiException2(resp.getErrorCode(), resp.getErrorText());
            }
        }
    }

    /**
     * Sends the request over OkHttp and parses the answer into the request's response type.
     */
    public final Object runRequest(BaseRequest request) throws Exception {
        var client = this;

        var url = request.getUrl();
        var method = request.getMethod();

        Request.Builder builder;

        // JsonRequest subclasses are always sent as POST, whatever getMethod returns. A body from
        // getRequestBody wins over serializing getBody with getContentType.
        if (JsonRequest.class.isAssignableFrom(request.getClass())) {
            var body = request.getRequestBody();
            if (body == null) {
                var json = client.gson.toJson(((JsonRequest<?>) request).getBody());
                body = RequestBody.create(json, request.getContentType());
            }
            builder = RestClient.createRequestBuilder(url);
            builder.method("POST", body);

        } else {

            Map params = request.getParams();

            // isParamsJson also forces POST, sending the params map as a JSON object, or "{}" when
            // it is null. getRequestBody is not consulted on this path.
            if (request.isParamsJson()) {
                var json = (params != null) ? client.gson.toJson(params) : "{}";
                builder = RestClient.createRequestBuilder(url);
                builder.method("POST", RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));

            } else if (HttpMethod.POST == method) {
                // A prebuilt body skips form encoding entirely; otherwise params with null values
                // are dropped.
                var body = request.getRequestBody();
                if (body == null) {
                    var formBuilder = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            var value = entry.getValue();
                            if (value != null) {
                                // Array and collection values are sent as repeated "key[]" fields
                                if (value instanceof Object[]) {
                                    String name = entry.getKey() + "[]";
                                    for (Object item : (Object[]) value) {
                                        formBuilder.add(name, item.toString());
                                    }
                                } else if (value instanceof Iterable) {
                                    String name = entry.getKey() + "[]";
                                    for (Object item : (Iterable<?>) value) {
                                        formBuilder.add(name, item.toString());
                                    }
                                } else {
                                    formBuilder.add((String) entry.getKey(), String.valueOf(entry.getValue()));
                                }
                            }
                        }
                    }

                    body = formBuilder.build();
                }
                builder = RestClient.createRequestBuilder(url);
                builder.method("POST", body);

            } else {
                // Any method other than POST is sent as GET, with params appended to the URL's
                // existing query by the same rules. Example: {"ids": [3, 5], "q": null} adds two
                // ids[] parameters, 3 and 5, and drops q.
                var uriBuilder = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        var value = entry.getValue();
                        if (value != null) {
                            if (value instanceof Object[]) {
                                String name = entry.getKey() + "[]";
                                for (Object item : (Object[]) value) {
                                    uriBuilder.appendQueryParameter(name, item.toString());
                                }
                            } else if (value instanceof Iterable) {
                                String name = entry.getKey() + "[]";
                                for (Object item : (Iterable<?>) value) {
                                    uriBuilder.appendQueryParameter(name, item.toString());
                                }
                            } else {
                                uriBuilder.appendQueryParameter((String) entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                }
                builder = RestClient.createRequestBuilder(uriBuilder.build().toString());
                builder.method("GET", null);
            }
        }

        String sessionId = null;
        // A request that needs no session, or a null session, sends no Cookie header.
        if (request.isSessionRequired()) {
            UserContext userContext = client.userContext;
            String session;
            synchronized (userContext.lock) {
                session = userContext.session;
            }
            if (session != null) {
                sessionId = "SESSION_ID=".concat(session);
            }
        }

        if (!TextUtils.isEmpty(sessionId)) {
            builder.addHeader("Cookie", sessionId);
        }

        var okRequest = builder.build();

        Response response;
        try {
            RequestSettings settings = request.getSettings();
            var oldClient = client.httpClient;
            OkHttpClient newClient;
            // Per-request settings give a derived client with only the connect and read timeouts
            // replaced, in milliseconds. newBuilder keeps the rest of the base client's
            // configuration.
            if (settings != null) {

                OkHttpClient httpClient = client.httpClient;
                OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
                long j = (long) settings.connectTimeout;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                clientBuilder.connectTimeout(j, timeUnit);
                clientBuilder.readTimeout((long) settings.readTimeout, timeUnit);
                newClient = clientBuilder.build();
            } else {
                newClient = oldClient;
            }
            response = newClient.newCall(okRequest).execute();
        } catch (IOException e) {
            var ne = new NetworkException(NetworkException.ErrorType.NETWORK, e.getMessage(), e);
            client.errorHandler.handleError(ne);
            throw new NetworkException(NetworkException.ErrorType.NETWORK, e.getMessage(), e);
        }

        // A response that is not isSuccessful() becomes an HTTP-type NetworkException and its body is never
        // parsed.
        if (!response.isSuccessful()) {
            // The response is closed here because its body will not be read. The exception message
            // is the code and reason, for example "404 Not Found".
            response.close();
            throw new NetworkException(NetworkException.ErrorType.HTTP, response.code() + " " + response.message(), null);
        }

        Type responseType = request.getResponseType();
        // Requests whose response type is Response get the raw response back, with no parsing or
        // checkResponse.
        if (TypeToken.get(responseType).getRawType() == Response.class) {
            // The response is returned still open, so the caller owns it and must close it.
            return response;
        }
        ResponseBody body = response.body();
        // A null body yields a null result and skips checkResponse.
        if (body != null) {
            try {
                return client.parseBody(body, responseType);
            } catch (IOException | JsonParseException e) {
                // I/O and Gson parse failures from parseBody are rewrapped as PARSE, keeping the
                // original as the cause.
                throw new NetworkException(NetworkException.ErrorType.PARSE, e.getMessage(), e);
            }
        }

        return null;
    }

    /**
     * Only PARSE-type NetworkExceptions are reported. The URL is logged first so it appears
     * alongside the recorded exception. Exceptions raised while reporting are swallowed, so
     * reporting never changes the task's outcome.
     */
    public final <T> Task<T> reportParseError(BaseRequest baseRequest, Task<T> task) {
        if (task.isFaulted()) {
            Exception error = task.getError();
            try {
                // Parse failures are logged with the request URL and recorded in Crashlytics.
                if ((error instanceof NetworkException) && ((NetworkException) error).type == NetworkException.ErrorType.PARSE) {
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    String url = baseRequest.getUrl();
                    crashlytics.log(url);
                    FirebaseCrashlytics.getInstance().recordException(error);
                }
            } catch (Exception unused) {
            }
        }
        return task;
    }
}
