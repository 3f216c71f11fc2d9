package com.evrevex.mobileagent.net;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.net.Uri;
import android.text.TextUtils;

import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import app.config2.UserContext;
import app.dao.FlatRepository;
import app.internal.AppHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * One task type with two jobs, chosen by kind. Kind 0 sends the BaseRequest payload through the
 * RestClient owner. Any other kind replaces a FlatRepository's house comments with the ArrayList
 * payload. The casts fail with ClassCastException if owner or payload don't match kind.
 */
public final class RequestTask implements Callable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public RequestTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.payload = obj2;
    }

    @Override
    public final Object call() throws Exception {

        if (kind != 0) {
            var repo = (FlatRepository) owner;
            // Delete runs before insert so the stored comments end up exactly the payload, with no
            // leftovers from earlier rows.
            repo.houseCommentDao.deleteAll();
            var items = (ArrayList) payload;
            repo.houseCommentDao.insertAll(items);
            return Unit.INSTANCE;
        }

        var client = (RestClient) owner;
        var request = (BaseRequest) payload;

        var url = request.getUrl();
        var method = request.getMethod();

        Request.Builder builder;

        // A JsonRequest is always sent as POST, whatever getMethod says. A ready-made request body
        // wins over serialising getBody() with gson.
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

            // JSON params take precedence over the HTTP method and are always POSTed. Null params
            // are sent as the empty object "{}".
            if (request.isParamsJson()) {
                var json = (params != null) ? client.gson.toJson(params) : "{}";
                builder = RestClient.createRequestBuilder(url);
                builder.method("POST", RequestBody.create(json, MediaType.get("application/json; charset=utf-8")));

            } else if (HttpMethod.POST == method) {
                var body = request.getRequestBody();
                if (body == null) {
                    var formBuilder = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            var value = entry.getValue();
                            if (value != null) {
                                // Array and collection values are sent as repeated "key[]" fields
                                if (value instanceof Object[]) {
                                    String name = AppHelper.appendPair(new StringBuilder(), (String) entry.getKey(), "[]");
                                    for (Object item : (Object[]) value) {
                                        formBuilder.add(name, item.toString());
                                    }
                                } else if (value instanceof Iterable) {
                                    String name = AppHelper.appendPair(new StringBuilder(), (String) entry.getKey(), "[]");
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
                // Every other case becomes a GET with the params in the query string. buildUpon
                // keeps any query already present in the url. Null values are skipped as in the
                // form branch.
                var uriBuilder = Uri.parse(url).buildUpon();
                if (params != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                        var value = entry.getValue();
                        if (value != null) {
                            if (value instanceof Object[]) {
                                String name = AppHelper.appendPair(new StringBuilder(), (String) entry.getKey(), "[]");
                                for (Object item : (Object[]) value) {
                                    uriBuilder.appendQueryParameter(name, item.toString());
                                }
                            } else if (value instanceof Iterable) {
                                String name = AppHelper.appendPair(new StringBuilder(), (String) entry.getKey(), "[]");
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
        // The cookie is added only when the request needs a session and one is stored. It is read
        // under userContext.lock so it is seen consistently with code that sets it under the same
        // lock.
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
            // With settings, this request gets its own client built from the shared one, with
            // connect and read timeouts in milliseconds. Without settings, the shared client is
            // used as is.
            if (settings != null) {

                RequestSettings settings2 = request.getSettings();
                OkHttpClient httpClient = client.httpClient;
                OkHttpClient.Builder clientBuilder = httpClient.newBuilder();
                long j = (long) settings2.connectTimeout;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                Intrinsics.checkNotNullParameter(timeUnit, "unit");
                clientBuilder.connectTimeout(j, timeUnit);
                clientBuilder.readTimeout((long) settings2.readTimeout, timeUnit);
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
            throw new NetworkException(NetworkException.ErrorType.HTTP, response.code() + " " + response.message(), null);
        }

        Type responseType = request.getResponseType();
        // Requests whose response type is Response get the raw response back, with no parsing or
        // checkResponse.
        if (TypeToken.get(responseType).getRawType() == Response.class) {
            return response;
        }
        ResponseBody body = response.body();
        // A missing body yields null, not an error. I/O and JSON failures while parsing are
        // rethrown as PARSE errors.
        if (body != null) {
            try {
                return client.parseBody(body, responseType);
            } catch (IOException | JsonParseException e) {
                throw new NetworkException(NetworkException.ErrorType.PARSE, e.getMessage(), e);
            }
        }

        return null;
    }
}
