/*
 * Declares the Retrofit endpoints the push client calls: subscribing and unsubscribing, reporting
 * notification status, reading and updating subscriber data, downloading message content, paging
 * message history and uploading log files. Retrofit turns each method into an HTTP request against
 * the base URL that RetrofitClient.init sets when it builds the service. Each call also carries a
 * header map, which comes from RetrofitClient.buildHeaders or from the stored log headers. Callers
 * run the Call methods synchronously with execute. Single methods go through the RxJava2 adapter,
 * and Single<Response<...>> emits the Response for any HTTP status instead of failing.
 */
package app.push.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.requestParams.UnsubscribeParams;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.requestParams.UpdateSubscriberParams;
import org.melvirex.sdk.api.response.HistoryResponse;
import org.melvirex.sdk.api.response.SendLogsResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.api.response.SubscriberInfo;

public interface ApiService {

    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    @POST("subscribe")
    Call<StatusResponse> subscribe(@Body SubscribeParams subscribeParams,
                                   @HeaderMap Map<String, String> headers);

    /**
     * RetrofitClient.updateStatus passes buildHeaders(context, 2), whose Content-type value
     * matches this fixed one.
     */
    @Headers("Content-type: application/json; version=2; sdk-version=1.6.2.20; charset=utf-8;")
    @PUT("notifications")
    Call<StatusResponse> updateStatus(@Body UpdateStatusParams updateStatusParams,
                                      @HeaderMap Map<String, String> headers);

    /**
     * This is the same PUT as updateStatus, but every entry of options is also appended to the URL
     * as a query parameter. RetrofitClient picks it when given a non-null responseParams map.
     */
    @Headers("Content-type: application/json; version=2; sdk-version=1.6.2.20; charset=utf-8;")
    @PUT("notifications")
    Call<StatusResponse> updateStatusWithQuery(@Body UpdateStatusParams updateStatusParams,
                                               @QueryMap Map<String, String> options,
                                               @HeaderMap Map<String, String> headers);

    @GET("subscriber/get")
    Call<List<SubscriberInfo>> getSubscriber(@Query("address") String xPushAddress,
                                             @Query("requestAddress") String requestAddress,
                                             @Query("signature") String xPushSignature,
                                             @HeaderMap Map<String, String> headers);

    /**
     * This is the same request as getSubscriber, but the body stays raw JSON inside Response.
     * Callers can therefore read the status code and handle shapes that do not fit SubscriberInfo.
     */
    @GET("subscriber/get")
    Single<Response<JsonElement>> getSubscriberRaw(@Query("address") String xPushAddress,
                                                @Query("requestAddress") String requestAddress,
                                                @Query("signature") String xPushSignature,
                                                @HeaderMap Map<String, String> headers);

    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    @POST("subscriber/update")
    Single<Response<StatusResponse>> updateSubscriber(
            @Body UpdateSubscriberParams updateSubscriberParams,
            @HeaderMap Map<String, String> headers);

    @GET("content/download")
    Call<JsonElement> downloadContent(@Query("address") String xPushAddress,
                                      @Query("messageId") String messageId,
                                      @Query("signature") String xPushSignature,
                                      @HeaderMap Map<String, String> headers);

    /**
     * Retrofit's plain DELETE annotation allows no body, so the generic HTTP annotation with
     * hasBody set sends UnsubscribeParams as JSON.
     */
    @HTTP(method = "DELETE", path = "unsubscribe", hasBody = true)
    @Headers("Content-type: application/json; version=2; charset=utf-8;")
    Single<Response<StatusResponse>> unsubscribe(@Body UnsubscribeParams unSubscribeParams,
                                              @HeaderMap Map<String, String> headers);

    /**
     * Values marked encoded go into the URL exactly as given, so they must already be
     * percent-encoded. The signature is encoded by Retrofit. A null query value is left out of the
     * URL. RetrofitClient signs these same values in this order.
     */
    @GET("push/messages/history/get/v2.1")
    Single<Response<HistoryResponse>> getHistory(@Query("address") String xPushAddress,
                                            @Query("requestAddress") String requestAddress,
                                            @Query(value = "minId", encoded = true) String minId,
                                            @Query(value = "maxId", encoded = true) String maxId,
                                            @Query(value = "minDate", encoded = true) String minDate,
                                            @Query(value = "maxDate", encoded = true) String maxDate,
                                            @Query(value = "count", encoded = true) String count,
                                            @QueryMap(encoded = true) Map<String, String> queryParams,
                                            @Query(value = "signature", encoded = false) String xSignature,
                                            @HeaderMap Map<String, String> headers);

    /**
     * Url replaces the base URL with the full address given. A null Part argument is left out of
     * the multipart body, which lets a log report be sent without a file.
     */
    @Multipart
    @POST
    Call<SendLogsResponse> sendLogs(@Url String url,
                                    @Part("client") RequestBody client,
                                    @Part("device") RequestBody device,
                                    @Part("filename") RequestBody filename,
                                    @HeaderMap Map<String, String> headers,
                                    @Part MultipartBody.Part body);
}
