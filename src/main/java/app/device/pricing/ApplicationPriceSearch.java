/*
 * Builds one device price search for an application as a bolts continuation step and ignores the
 * incoming task. The search parameters come from the stored search text or the application's
 * region, the worker's sales channel, the sale schema, the bundle's tariff, and tech-service
 * entries built from the application and order info. The search runs through the repository's
 * request cache, and the step returns zip2 of that task and the repository's dictionary load. Both
 * holders must be filled before then runs.
 */
package app.device.pricing;

import app.data.RequestCache;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.util.TaskUtils;

public final class ApplicationPriceSearch implements bolts.Continuation {
  public final Integer category;
  public final boolean exactMatch;
  public final NewApplication newApplication;
  public final kotlin.jvm.internal.Ref.ObjectRef orderHolder;
  public final OfflineOrderDataSource repository;
  public final Long saleSchema;
  public final String searchText;
  public final kotlin.jvm.internal.Ref.ObjectRef workerHolder;

  public ApplicationPriceSearch(OfflineOrderDataSource repository, String searchText, kotlin.jvm.internal.Ref.ObjectRef workerHolder, Long saleSchema, Integer category, boolean exactMatch, NewApplication newApplication, kotlin.jvm.internal.Ref.ObjectRef orderHolder) {
    this.repository = repository;
    this.searchText = searchText;
    this.workerHolder = workerHolder;
    this.saleSchema = saleSchema;
    this.category = category;
    this.exactMatch = exactMatch;
    this.newApplication = newApplication;
    this.orderHolder = orderHolder;
  }

  @Override
  public final Object then(bolts.Task task) {
    RequestCache requestCache = this.repository.provider;
    String query = this.searchText;
    // With no search text, the query falls back to the application's kladr id.
    if (query == null) {
      query = this.newApplication.getRegion() != null ? this.newApplication.getRegion().getKladrId() : null;
    }
    WorkerInfo workerInfo = (WorkerInfo) this.workerHolder.element;
    kotlin.jvm.internal.Intrinsics.checkNotNull((Object) workerInfo);
    String channel = workerInfo.getChannel();
    Integer schemaId = null;
    // The channel is stored as text, so a non-numeric value makes parseInt throw
    // NumberFormatException, while a null channel leaves channelId null.
    Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
    Long schema = this.saleSchema;
    if (schema != null) {
      // The narrowing cast keeps only the low 32 bits, so a schema of 4294967297 becomes 1.
      schemaId = Integer.valueOf((int) schema.longValue());
    }
    // This is true only when both the bundle and its tariff are present; a missing bundle gives
    // false, not null.
    Boolean hasTariff = this.newApplication.getBundle() != null && this.newApplication.getBundle().getTariff() != null;
    kotlin.jvm.internal.Intrinsics.checkNotNull(this.newApplication);
    Object orderInfo = this.orderHolder.element;
    // This throws NullPointerException if the order holder was never filled.
    kotlin.jvm.internal.Intrinsics.checkNotNull(orderInfo);
    return TaskUtils.zip2(requestCache.load(new DevicePriceSearchRequest(new DevicePriceSearchRequest.RequestParams(query, channelId, schemaId, Boolean.FALSE, this.category, this.exactMatch, hasTariff, Boolean.TRUE, Boolean.TRUE, 0L, TechServTpBuilder.buildTechServTps(this.newApplication, (OrderInfoResponse) orderInfo))), CachePolicy.CACHE_ELSE_NETWORK), this.repository.loadDictionaries());
  }
}
