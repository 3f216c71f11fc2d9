/*
 * Buffers calls to the equipment list view so attached views get them at once and views that
 * attach later get the recorded ones replayed. Each interface method wraps its arguments in a
 * command, records it through viewCommands, forwards the call to every attached view and then
 * reports delivery. The nested command classes hold the arguments and replay them through apply.
 * Loading, error, data and refreshing calls use AddToEndSingle, so only the newest of each tag is
 * kept; error messages and floating-button toggles use OneExecution, so they are dropped once
 * delivered.
 */
package app.equipment.view;

import com.evrevex.mobileagent.io.model.equipment.EquipmentType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class EquipmentListViewState2 extends MvpViewState<EquipmentListView2> implements EquipmentListView2 {

   @Override
   public final void showLoading() {
      ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
      // Recording happens before the no-view check, so a call made while nothing is attached is
      // still stored and replayed when a view attaches.
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showLoading();
      }
      // Runs only after every attached view got the call, letting the strategy discard a one-time
      // command such as an error message instead of keeping it for replay.
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showError() {
      ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showError();
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showErrorMessage(String message) {
      // This command fixes its own tag and strategy, unlike the loading and error commands, whose
      // caller passes them in.
      ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showErrorMessage(message);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showData(List<EquipmentType> types) {
      ShowDataCommand command = new ShowDataCommand(types);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showData(types);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showRefreshing(boolean refreshing) {
      // Because only the newest refreshing command is kept, a view that attaches later sees just
      // the last true or false value.
      ShowRefreshingCommand command = new ShowRefreshingCommand(refreshing);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showRefreshing(refreshing);
      }
      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showFloatingButton(boolean show) {
      ShowFloatingButtonCommand command = new ShowFloatingButtonCommand(show);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }
      for (EquipmentListView2 view : this.views) {
         view.showFloatingButton(show);
      }
      this.viewCommands.afterApply(command);
   }

   public final class ShowDataCommand extends ViewCommand {
      /**
       * Holds the list reference exactly as given, so a replay delivers the same list object that
       * was passed to showData.
       */
      public final List<EquipmentType> data;

      public ShowDataCommand(List<EquipmentType> data) {
         super("showData", AddToEndSingleStrategy.class);
         this.data = data;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showData(this.data);
      }
   }

   public final class ShowErrorCommand extends ViewCommand {
      public ShowErrorCommand(String tag, Class strategy) {
         super(tag, strategy);
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showError();
      }
   }

   public final class ShowErrorMessageCommand extends ViewCommand {
      public final String message;

      public ShowErrorMessageCommand(String message) {
         super("showError", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showErrorMessage(this.message);
      }
   }

   public final class ShowFloatingButtonCommand extends ViewCommand {
      /**
       * Replayed to a view only while still undelivered, because the command uses OneExecution.
       */
      public final boolean visible;

      public ShowFloatingButtonCommand(boolean visible) {
         super("showFloatingButton", OneExecutionStateStrategy.class);
         this.visible = visible;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showFloatingButton(this.visible);
      }
   }

   public final class ShowLoadingCommand extends ViewCommand {
      public ShowLoadingCommand(String tag, Class strategy) {
         super(tag, strategy);
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showLoading();
      }
   }

   public final class ShowRefreshingCommand extends ViewCommand {
      public final boolean refreshing;

      public ShowRefreshingCommand(boolean refreshing) {
         super("showRefreshing", AddToEndSingleStrategy.class);
         this.refreshing = refreshing;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((EquipmentListView2) mvpView).showRefreshing(this.refreshing);
      }
   }
}
