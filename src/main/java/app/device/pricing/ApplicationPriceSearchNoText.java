/*
 * Works like ApplicationPriceSearchAlt but takes no search text, so the query is always the
 * repository's kladr id. It reads the worker channel, the sale schema and the repository's tariff
 * flag, and builds tech-service entries from the application and order info. It returns zip2 of
 * the cached price search and the repository's order info load, and the incoming task is ignored.
 */
package app.device.pricing;

import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.util.TaskUtils;

public final class ApplicationPriceSearchNoText implements bolts.Continuation {
  public final Integer category;
  public final boolean exactMatch;
  public final NewApplication newApplication;
  public final kotlin.jvm.internal.Ref.ObjectRef orderHolder;
  public final OfflineOrderDataSource repository;
  public final Long saleSchema;
  public final kotlin.jvm.internal.Ref.ObjectRef workerHolder;

  public ApplicationPriceSearchNoText(OfflineOrderDataSource repository, kotlin.jvm.internal.Ref.ObjectRef workerHolder, Long saleSchema, Integer category, boolean exactMatch, NewApplication newApplication, kotlin.jvm.internal.Ref.ObjectRef orderHolder) {
    this.repository = repository;
    this.workerHolder = workerHolder;
    this.saleSchema = saleSchema;
    this.category = category;
    this.exactMatch = exactMatch;
    this.newApplication = newApplication;
    this.orderHolder = orderHolder;
  }

  @Override
  public final Object then(bolts.Task task) {
    String kladrId = this.repository.getKladrId();
    WorkerInfo workerInfo = (WorkerInfo) this.workerHolder.element;
    kotlin.jvm.internal.Intrinsics.checkNotNull((Object) workerInfo);
    String channel = workerInfo.getChannel();
    Integer schemaId = null;
    // A null channel yields a null channel id, and non-numeric text throws NumberFormatException
    // from parseInt.
    Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
    Long schema = this.saleSchema;
    if (schema != null) {
      // Narrowing to int keeps the low 32 bits, so 2147483648 becomes -2147483648.
      schemaId = Integer.valueOf((int) schema.longValue());
    }
    Boolean hasTariff = this.repository.hasTariff();
    kotlin.jvm.internal.Intrinsics.checkNotNull(this.newApplication);
    Object orderInfo = this.orderHolder.element;
    // The order holder must be filled first, and the cast below throws ClassCastException if it
    // holds anything other than an OrderInfoResponse.
    kotlin.jvm.internal.Intrinsics.checkNotNull(orderInfo);
    return TaskUtils.zip2(this.repository.provider.load(new DevicePriceSearchRequest(new DevicePriceSearchRequest.RequestParams(kladrId, channelId, schemaId, Boolean.FALSE, this.category, this.exactMatch, hasTariff, Boolean.TRUE, Boolean.TRUE, 0L, TechServTpBuilder.buildTechServTps(this.newApplication, (OrderInfoResponse) orderInfo))), CachePolicy.CACHE_ELSE_NETWORK), this.repository.components.orderInfoSource.loadOrderInfo());
  }
}
