/*
 * Kotlin function object that calls notifyHouse on the captured notifier with the captured
 * timestamp and always returns Unit.INSTANCE.
 */
package app.routelist7;

import kotlin.Unit;

public final class CacheTrimAction implements kotlin.jvm.functions.Function0 {
  public final HouseDocumentNotifier service;
  public final long timestamp;

  public CacheTrimAction(HouseDocumentNotifier service, long timestamp) {
    this.service = service;
    this.timestamp = timestamp;
  }

  @Override
  public final Object invoke() {
    service.notifyHouse(timestamp);
    return Unit.INSTANCE;
  }
}
