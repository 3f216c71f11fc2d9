/*
 * Kotlin function object that runs one of two RouteListManager actions selected by kind and always
 * returns Unit.INSTANCE.
 */
package app.routelist7;

import kotlin.Unit;

import java.util.Iterator;

public final class PageRefreshAction implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final RouteListManager presenter;

  public PageRefreshAction(RouteListManager presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final Object invoke() {
    // kind selects which action runs
    switch (this.kind) {
      case 0: {
        this.presenter.notifyRefresh();
        return Unit.INSTANCE;
      }
      // Any kind other than 0 calls onCleared on each registered clear listener in iteration
      // order.
      default: {
        Iterator<RouteListManager.ClearListener> it = this.presenter.clearListeners.iterator();

        while (it.hasNext()) {
          it.next().onCleared();
        }

        return Unit.INSTANCE;
      }
    }
  }
}
