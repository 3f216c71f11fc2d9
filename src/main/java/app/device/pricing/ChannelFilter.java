/*
 * Tests one PriceVersion and keeps it only when its channel list is present and contains the given
 * channel; both kinds behave the same.
 */
package app.device.pricing;

import com.evrevex.mobileagent.net.entity.device.PriceVersion;

public final class ChannelFilter implements kotlin.jvm.functions.Function1 {
  public final Integer channel;
  public final int kind;

  public ChannelFilter(Integer channel, int kind) {
    this.kind = kind;
    this.channel = channel;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0: {
        PriceVersion priceVersion = (PriceVersion) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceVersion, "it");
        // For channels [3, 5], channel 5 passes and 7 fails; a null list fails, and a null channel
        // passes only if the list holds null.
        return priceVersion.getChannels() != null && kotlin.collections.CollectionsKt.contains((Iterable) priceVersion.getChannels(), this.channel);
      }
      default: {
        PriceVersion priceVersion = (PriceVersion) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceVersion, "it");
        return priceVersion.getChannels() != null && kotlin.collections.CollectionsKt.contains((Iterable) priceVersion.getChannels(), this.channel);
      }
    }
  }
}
