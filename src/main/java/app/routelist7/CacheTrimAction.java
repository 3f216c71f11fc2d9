package app.routelist7;

import kotlin.Unit;

/**
 * Only calls notifyHouse with the captured timestamp; the DAO is not touched here.
 */
public final class CacheTrimAction implements R9.a_2 {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheTrimAction(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object a() {
    service.notifyHouse(timestamp);
    return Unit.INSTANCE;
  }
}
