/*
 * Moxy view state for the installation intervals screen. Each view method wraps its arguments in a
 * ViewCommand and passes it to viewCommands.beforeApply. It then forwards the call to every
 * attached view and calls afterApply. When no view is attached the method returns early, so the
 * command stays queued and is replayed when a view attaches. Loading, items and installation
 * commands use AddToEndSingleStrategy and keep only the latest command of their kind. Message,
 * refreshing and unselected-reason commands use OneExecutionStateStrategy and are dropped once a
 * view has run them.
 */
package app.ui.installation;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.ui.feature.installation_intervals.InstallationIntervalsView;
import com.google.android.gms.internal.measurement.Z6_2;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class InstallationIntervalsViewState extends MvpViewState<InstallationIntervalsView> implements InstallationIntervalsView {
   @Override
   public final void showUnselectedReasons(String resultKey, ArrayList items) {
      ViewCommand command = new ShowUnselectedReasonsCommand(resultKey, items);
      this.viewCommands.beforeApply(command);
      // Returning before afterApply keeps the command in the queue, so a view attached later still
      // receives it through replay.
      if (this.hasNotView()) {
         return;
      }

      // views may hold several attached views; each one receives the same arguments.
      for(InstallationIntervalsView view : this.views) {
         view.showUnselectedReasons(resultKey, items);
      }

      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showLoading() {
      ViewCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }

      for(InstallationIntervalsView view : this.views) {
         view.showLoading();
      }

      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showItems(List<? extends GenericValueItem<Object>> data) {
      // The cast requires the caller to pass an ArrayList; any other List implementation throws
      // ClassCastException here.
      ViewCommand command = new ShowItemsCommand((ArrayList)data);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }

      for(InstallationIntervalsView view : this.views) {
         view.showItems(data);
      }

      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showRefreshing(boolean loading) {
      ViewCommand command = new ShowRefreshingCommand(loading);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }

      for(InstallationIntervalsView view : this.views) {
         view.showRefreshing(loading);
      }

      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showMessage(String message) {
      ViewCommand command = new ShowMessageCommand(message);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }

      for(InstallationIntervalsView view : this.views) {
         view.showMessage(message);
      }

      this.viewCommands.afterApply(command);
   }

   @Override
   public final void showInstallation(Z6_2 errorBundle) {
      ViewCommand command = new ShowInstallationCommand(errorBundle);
      this.viewCommands.beforeApply(command);
      if (this.hasNotView()) {
         return;
      }

      for(InstallationIntervalsView view : this.views) {
         view.showInstallation(errorBundle);
      }

      this.viewCommands.afterApply(command);
   }

   /**
    * Replays showItems on a re-attached view with the list stored when the command was created.
    */
   public final class ShowItemsCommand extends ViewCommand {
      public final ArrayList items;

      public ShowItemsCommand(ArrayList items) {
         // Under AddToEndSingleStrategy a newer items command replaces the queued one, so only the
         // latest list is replayed.
         super("showData", AddToEndSingleStrategy.class);
         this.items = items;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((InstallationIntervalsView) mvpView).showItems(items);
      }
   }

   /**
    * Holds the Z6_2 argument of showInstallation so it can be replayed to a view that attaches
    * later.
    */
   public final class ShowInstallationCommand extends ViewCommand {
      public final Z6_2 errorBundle;

      public ShowInstallationCommand(Z6_2 errorBundle) {
         super("showError", AddToEndSingleStrategy.class);
         this.errorBundle = errorBundle;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((InstallationIntervalsView) mvpView).showInstallation(errorBundle);
      }
   }

   /**
    * Unlike the other commands, this one takes its tag and strategy from the caller; showLoading
    * passes "showLoading" and AddToEndSingleStrategy.
    */
   public final class ShowLoadingCommand extends ViewCommand {
      @Override
      public final void apply(MvpView mvpView) {
         ((InstallationIntervalsView) mvpView).showLoading();
      }

      public ShowLoadingCommand(String tag, Class strategyType) {
         super(tag, strategyType);
      }
   }

   public final class ShowMessageCommand extends ViewCommand {
      public final String message;

      public ShowMessageCommand(String message) {
         // OneExecutionStateStrategy lets a message reach a view once; it is not shown again when
         // the view re-attaches.
         super("showError", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((InstallationIntervalsView) mvpView).showMessage(message);
      }
   }

   public final class ShowRefreshingCommand extends ViewCommand {
      public final boolean loading;

      public ShowRefreshingCommand(boolean loading) {
         // Refresh state is one-shot too, so a re-attached view does not receive an old refresh
         // flag again.
         super("showCommonLoading", OneExecutionStateStrategy.class);
         this.loading = loading;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((InstallationIntervalsView) mvpView).showRefreshing(loading);
      }
   }

   /**
    * Carries a result key and reason list to the view once; it is not replayed after the view has
    * received it.
    */
   public final class ShowUnselectedReasonsCommand extends ViewCommand {
      public final String resultKey;
      public final ArrayList items;

      public ShowUnselectedReasonsCommand(String resultKey, ArrayList items) {
         super("showWithoutIntervalReasons", OneExecutionStateStrategy.class);
         this.resultKey = resultKey;
         this.items = items;
      }

      @Override
      public final void apply(MvpView mvpView) {
         InstallationIntervalsView view = (InstallationIntervalsView) mvpView;
         ArrayList reasons = items;
         view.showUnselectedReasons(resultKey, reasons);
      }
   }
}
