/*
 * Maps a Price to the sale schema in the given order info whose id equals the price's schema
 * field; both kinds do the same.
 */
package app.device.pricing;

import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;

public final class SaleSchemaLookup implements kotlin.jvm.functions.Function1 {
  public final int kind;
  public final OrderInfoResponse orderInfo;

  public SaleSchemaLookup(OrderInfoResponse orderInfo, int kind) {
    this.kind = kind;
    this.orderInfo = orderInfo;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        Price price = (Price) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(price, "it");
        // ChannelPriceLoader uses this to replace each filtered price with its schema before the
        // lump filter and sorting.
        return this.orderInfo.getSaleSchemaById(price.getSchema());
      }
      default: {
        Price price = (Price) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(price, "it");
        return this.orderInfo.getSaleSchemaById(price.getSchema());
      }
    }
  }
}
