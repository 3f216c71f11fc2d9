package app.routelist7;

import kotlin.Unit;

/**
 * a() passes the captured timestamp to notifyHouse and always returns Unit.INSTANCE.
 */
public final class CacheFlushAction implements kotlin.jvm.functions.Function0 {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheFlushAction(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object invoke() {
    service.notifyHouse(timestamp);
    return Unit.INSTANCE;
  }
}
