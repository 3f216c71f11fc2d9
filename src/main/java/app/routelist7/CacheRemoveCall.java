package app.routelist7;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Removes the DAO entry for the captured timestamp; the result is always Unit.INSTANCE, never the DAO's
 * own.
 */
public final class CacheRemoveCall implements Callable {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheRemoveCall(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    service.houseDocumentDao.deleteByHouseId(timestamp);
    return Unit.INSTANCE;
  }
}
