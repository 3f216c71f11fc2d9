package app.routelist7;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Clears DAO entries for the captured timestamp; the result is always Unit.INSTANCE, never a value from
 * the DAO.
 */
public final class CacheClearCall implements Callable {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheClearCall(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object call() {
    service.houseDocumentDao.deleteByHouseId(timestamp);
    return Unit.INSTANCE;
  }
}
