/*
 * Kotlin function object that dispatches on kind to one of three RouteListManager actions: kind 0
 * requests a refresh, kind 1 notifies the clear listeners and any other value notifies the card
 * listeners.
 */
package app.routelist7;

import kotlin.Unit;

import java.util.Iterator;

public final class PageTaskAction implements kotlin.jvm.functions.Function0 {
  public final int kind;
  public final RouteListManager presenter;

  public PageTaskAction(RouteListManager presenter, int kind) {
    this.kind = kind;
    this.presenter = presenter;
  }

  @Override
  public final Object invoke() {
    Object result;
    Iterator iterator;
    // kind selects which action runs
    switch (this.kind) {
      case 0: {
        this.presenter.notifyRefresh();
        result = Unit.INSTANCE;
        break;
      }
      case 1: {
        // Listeners are notified in the collection's iteration order, one after another on the
        // calling thread.
        iterator = this.presenter.clearListeners.iterator();

        while (iterator.hasNext()) {
          ((RouteListManager.ClearListener) iterator.next()).onCleared();
        }

        result = Unit.INSTANCE;
        break;
      }
      // Every kind outside 0 and 1, negative values included, lands here.
      default: {
        iterator = this.presenter.cardListeners.iterator();

        while (iterator.hasNext()) {
          ((RouteListManager.CardListener) iterator.next()).onCardChanged();
        }

        result = Unit.INSTANCE;
      }
    }

    // Every branch yields Unit.INSTANCE, so callers get the same result whichever branch ran.
    return result;
  }
}
