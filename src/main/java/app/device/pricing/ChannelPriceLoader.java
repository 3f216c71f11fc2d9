/*
 * Turns the paired result of a price search and an order info load into the sorted sale schemas
 * offered to a worker. It takes the entries from the response and keeps those that match the
 * worker's channel and the given channel through the filter chain. It then maps the remaining
 * prices to the order's sale schemas by id, keeps only lump schemas when asked, and sorts them
 * with SaleSchemaComparator.
 */
package app.device.pricing;

import app.database.query.GetNotReadQuery;
import app.database.query.StorageQueryFunction;
import app.messages.MessageDataLoader;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import java.util.List;

public final class ChannelPriceLoader implements bolts.Continuation {
  public final Integer channel;
  public final boolean lumpOnly;
  public final kotlin.jvm.internal.Ref.ObjectRef workerHolder;

  public ChannelPriceLoader(kotlin.jvm.internal.Ref.ObjectRef workerHolder, Integer channel, boolean lumpOnly) {
    this.workerHolder = workerHolder;
    this.channel = channel;
    this.lumpOnly = lumpOnly;
  }

  @Override
  public final Object then(bolts.Task task) {
    WorkerInfo workerInfo = (WorkerInfo) this.workerHolder.element;
    kotlin.jvm.internal.Intrinsics.checkNotNull((Object) workerInfo);
    String workerChannel = workerInfo.getChannel();
    // The worker's channel text must be numeric or parseInt throws; a null channel gives a null
    // id, which ChannelFilter matches only against a null entry.
    Integer workerChannelId = workerChannel != null ? Integer.valueOf(Integer.parseInt(workerChannel)) : null;
    OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Ta.a_2) task.getResult()).d;
    DevicePriceSearchRequest.Response response = (DevicePriceSearchRequest.Response) ((Ta.a_2) task.getResult()).c;
    // A missing response or result becomes an empty list, so the chain yields no schemas instead
    // of failing.
    List result = response != null ? (List) response.getResult() : null;
    // Kotlin sequences are lazy, so none of these filters or mappings runs until the final
    // sequence is iterated.
    kotlin.sequences.TransformingSequence merge = Z9.o_2.f(new kotlin.sequences.FilteringSequence<>(new kotlin.sequences.FilteringSequence<>(new kotlin.sequences.FilteringSequence<>(kotlin.collections.CollectionsKt.asSequence((Iterable) (result == null ? kotlin.collections.EmptyList.INSTANCE : result)), true, new MessageDataLoader(1)), true, new ChannelFilter(workerChannelId, 0)), true, new PriceVersionFilter(this.channel, 1)), new StorageQueryFunction(4));
    kotlin.sequences.FilteringSequence schemas = new kotlin.sequences.FilteringSequence<>(Z9.o_2.h(new Z9.c_2<>(merge, new GetNotReadQuery(4)), new SaleSchemaLookup(orderInfoResponse, 0)), true, new LumpSchemaFilter(this.lumpOnly));
    aa.i_2.D();
    return Z9.o_2.i(new Z9.n_2(schemas, new OfflineOrderDataSource.SaleSchemaComparator<>()));
  }
}
