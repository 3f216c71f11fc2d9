package app.pay;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Pay;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/**
 * Pay view
 */
@AddToEndSingle
public interface PayView extends MvpView {

  /**
   * Renders UI relative to the given {@code data}
   *
   * @param data to display by the view
   */
  void showData(
          final List<GenericValueItem> data
  );

  /**
   * Renders UI relative to the given {@code pay}
   *
   * @param pay {@link Pay}
   */
  void showTotal(
          final Pay pay
  );


}
