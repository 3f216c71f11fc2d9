/*
 * Records every DeviceSearchView call as a Moxy command and forwards it to each attached view, so
 * a view that attaches later can be brought up to date from the command queue. Each public method
 * builds one command, lets the queue's strategy place it with beforeApply, calls the same method
 * on every attached view, then lets afterApply finish the strategy's bookkeeping. Loading, the
 * plain error and data use AddToEndSingleStrategy, so only the newest of each kind stays queued
 * for replay. The message error and the result use OneExecutionStateStrategy, so they are
 * delivered once and then dropped.
 */
package app.ui.adapters;

import com.evrevex.mobileagent.net.entity.device.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DeviceSearchViewState
    extends MvpViewState<DeviceSearchView>
    implements DeviceSearchView {
  /**
   * Replays showLoading on a view that attaches after the call; the caller supplies the tag and
   * strategy.
   */
  public final class ShowLoadingCommand
      extends ViewCommand<DeviceSearchView> {
    public ShowLoadingCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(DeviceSearchView deviceSearchView) {
      deviceSearchView.showLoading();
    }
  }

  @Override
  public final void showLoading() {
    ShowLoadingCommand showLoadingCommand
        = new ShowLoadingCommand(
        "showLoading", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showLoadingCommand);

    // With no view attached the method returns before afterApply, which leaves the command queued
    // so the next attached view receives it.
    if (hasNotView()) return;
    for (DeviceSearchView view : views) {
      view.showLoading();
    }

    viewCommands.afterApply(showLoadingCommand);
  }

  public final class ShowErrorCommand
      extends ViewCommand<DeviceSearchView> {
    public ShowErrorCommand(String s, Class c) {
      super(s, c);
    }

    @Override
    public final void apply(DeviceSearchView deviceSearchView) {
      deviceSearchView.showError();
    }
  }

  @Override
  public final void showError() {
    ShowErrorCommand showErrorCommand
        = new ShowErrorCommand(
        "showError", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showErrorCommand);

    if (hasNotView()) return;
    for (DeviceSearchView view : views) {
      view.showError();
    }

    viewCommands.afterApply(showErrorCommand);
  }

  /**
   * Carries the text for showError(String); it shares the plain error's tag but uses the one-shot
   * strategy.
   */
  public final class ShowErrorMessageCommand
      extends ViewCommand<DeviceSearchView> {
    public final String message;

    public ShowErrorMessageCommand(String message) {
      super("showError", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public final void apply(DeviceSearchView deviceSearchView) {
      deviceSearchView.showError(this.message);
    }
  }

  @Override
  public final void showError(String message) {
    ShowErrorMessageCommand showErrorMessageCommand
        = new ShowErrorMessageCommand(message);
    viewCommands.beforeApply(showErrorMessageCommand);

    if (hasNotView()) return;
    for (DeviceSearchView view : views) {
      view.showError(message);
    }

    viewCommands.afterApply(showErrorMessageCommand);
  }

  /**
   * Holds the query and the list by reference, so a replay shows the list's contents as they are
   * at replay time.
   */
  public final class ShowDataCommand
      extends ViewCommand<DeviceSearchView> {
    public final ArrayList data;
    public final String query;

    public ShowDataCommand(String query, ArrayList data) {
      super("showData", AddToEndSingleStrategy.class);
      this.data = data;
      this.query = query;
    }

    @Override
    public final void apply(DeviceSearchView deviceSearchView) {
      deviceSearchView.showData(this.query, this.data);
    }
  }

  @Override
  public final void showData(String query, List data) {
    ShowDataCommand showDataCommand
        = new ShowDataCommand(query, (ArrayList) data);
    viewCommands.beforeApply(showDataCommand);

    if (hasNotView()) return;
    for (DeviceSearchView view : views) {
      view.showData(query, data);
    }

    viewCommands.afterApply(showDataCommand);
  }

  /**
   * Stores the result typed as Device; apply passes it back through setResult(Serializable).
   */
  public final class SetResultCommand
      extends ViewCommand<DeviceSearchView> {
    public final Device device;

    public SetResultCommand(Device device) {
      super("setResult", OneExecutionStateStrategy.class);
      this.device = device;
    }

    @Override
    public final void apply(DeviceSearchView deviceSearchView) {
      deviceSearchView.setResult(this.device);
    }
  }

  @Override
  public final void setResult(Serializable result) {
    SetResultCommand setResultCommand
        = new SetResultCommand((Device) result);
    viewCommands.beforeApply(setResultCommand);

    if (hasNotView()) return;
    for (DeviceSearchView view : views) {
      view.setResult(result);
    }

    viewCommands.afterApply(setResultCommand);
  }
}
