/*
 * Tests one sale schema: with lumpOnly false every schema passes, and with it true only schemas of
 * type LUMP pass.
 */
package app.device.pricing;

import com.evrevex.mobileagent.io.model.SaleSchema;

public final class LumpSchemaFilter implements kotlin.jvm.functions.Function1 {
  public final boolean lumpOnly;

  public LumpSchemaFilter(boolean lumpOnly) {
    this.lumpOnly = lumpOnly;
  }

  @Override
  public final Object invoke(Object obj) {
    SaleSchema saleSchema = (SaleSchema) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(saleSchema, "it");
    return !this.lumpOnly || saleSchema.getType() == SaleSchema.Type.LUMP;
  }
}
