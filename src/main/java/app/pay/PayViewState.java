/*
 * Moxy view state for the pay screen that records showData and showTotal commands, both with
 * AddToEndSingleStrategy, and forwards each call to every attached view. With no view attached,
 * the early return skips the views and afterApply and leaves the latest data and total queued for
 * the next view that attaches.
 */
package app.pay;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Pay;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Pay view state
 */
public final class PayViewState extends MvpViewState<PayView> implements PayView {

  /**
   * showData command
   */
  public final class ShowDataCommand extends ViewCommand<PayView> {

    public final ArrayList<GenericValueItem> data;

    public ShowDataCommand(
            final ArrayList<GenericValueItem> data
    ) {
      super("showData", AddToEndSingleStrategy.class);
      // Holds the ArrayList made in showData, which is not always the list the caller passed.
      this.data = data;
    }

    @Override
    public void apply(
            final PayView mvpView
    ) {
      mvpView.showData(data);
    }

  }

  /**
   * showTotal command
   */
  public final class ShowTotalCommand extends ViewCommand<PayView> {

    public final Pay pay;

    public ShowTotalCommand(
            final Pay pay
    ) {
      super("showTotal", AddToEndSingleStrategy.class);
      this.pay = pay;
    }

    @Override
    public void apply(
            final PayView mvpView
    ) {
      mvpView.showTotal(pay);
    }

  }

  @Override
  public void showData(
          final List<GenericValueItem> data
  ) {
    // An ArrayList (or null) is kept as is; any other List is copied into an ArrayList for the command.
    final ShowDataCommand command = new ShowDataCommand(data == null || data instanceof ArrayList
            ? (ArrayList<GenericValueItem>) data
            : new ArrayList<GenericValueItem>(data));
    viewCommands.beforeApply(command);
    // Returning after beforeApply keeps the command queued for the next attached view.
    if (hasNotView()) return;

    for (final PayView view: views) {
      // Views get the caller's own list, while the command keeps the ArrayList, which is a copy
      // when the input was some other List type.
      view.showData(data);
    }
    viewCommands.afterApply(command);
  }

  @Override
  public void showTotal(
          final Pay pay
  ) {
    final ShowTotalCommand command = new ShowTotalCommand(pay);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (final PayView view: views) {
      view.showTotal(pay);
    }
    viewCommands.afterApply(command);
  }

}
