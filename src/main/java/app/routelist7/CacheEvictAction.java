package app.routelist7;

import kotlin.Unit;

/**
 * a() only forwards the captured timestamp to notifyHouse and returns Unit.INSTANCE.
 */
public final class CacheEvictAction implements kotlin.jvm.functions.Function0 {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheEvictAction(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object invoke() {
    service.notifyHouse(timestamp);
    return Unit.INSTANCE;
  }
}
