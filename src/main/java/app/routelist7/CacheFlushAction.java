package app.routelist7;

import kotlin.Unit;

/**
 * a() passes the captured timestamp to notifyHouse and always returns Unit.INSTANCE.
 */
public final class CacheFlushAction implements R9.a_2 {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheFlushAction(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object a() {
    service.notifyHouse(timestamp);
    return Unit.INSTANCE;
  }
}
