/*
 * View state for SubscriptionServiceView: each call is queued in viewCommands under its strategy
 * and sent to every attached view. It is marked applied only when at least one view is attached.
 * The loading and service-list commands use different tags, showLoading and showData, so both can
 * stay in the replay queue together.
 */
package ui.subscription;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Loading and data use AddToEndSingleStrategy: a new command replaces an earlier one with the same
 * tag and is replayed to views that attach later.
 * The error command uses OneExecutionStateStrategy: it is shown once and not replayed.
 */
public final class SubscriptionServiceViewState extends MvpViewState<SubscriptionServiceView> implements SubscriptionServiceView {
   @Override
   public final void showLoading() {
      SubscriptionServiceViewState.ShowLoadingCommand command = new SubscriptionServiceViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
      this.viewCommands.beforeApply(command);
      // With no view attached, afterApply is skipped and the command stays queued, so the next
      // view to attach receives it.
      if(!this.hasNotView()) {
         Iterator it = this.views.iterator();

         while(it.hasNext()) {
            ((SubscriptionServiceView)it.next()).showLoading();
         }

         this.viewCommands.afterApply(command);
      }

   }

   @Override
   public final void showServices(List<? extends GenericValueItem<Object>> data) {
      // The list is cast to ArrayList, so a caller passing another List implementation gets a
      // ClassCastException here.
      SubscriptionServiceViewState.ShowDataCommand command = new SubscriptionServiceViewState.ShowDataCommand((ArrayList)data);
      this.viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator it = this.views.iterator();

         while(it.hasNext()) {
            ((SubscriptionServiceView)it.next()).showServices(data);
         }

         this.viewCommands.afterApply(command);
      }

   }

   @Override
   public final void showError(String message) {
      SubscriptionServiceViewState.ShowErrorCommand command = new SubscriptionServiceViewState.ShowErrorCommand(message);
      this.viewCommands.beforeApply(command);
      if(!this.hasNotView()) {
         Iterator it = this.views.iterator();

         while(it.hasNext()) {
            ((SubscriptionServiceView)it.next()).showError(message);
         }

         this.viewCommands.afterApply(command);
      }

   }

   /**
    * Because its tag differs from showLoading, calling showServices does not remove a queued
    * loading command. For example, loading then data replays both, and a later loading call moves
    * loading after the data.
    */
   public final class ShowDataCommand extends ViewCommand {
      public final ArrayList data;

      public ShowDataCommand(ArrayList data) {
         super("showData", AddToEndSingleStrategy.class);
         this.data = data;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((SubscriptionServiceView)mvpView).showServices(this.data);
      }
   }

   /**
    * Stays queued until a view shows it and is then dropped, so the error is never shown again
    * when a view reattaches.
    */
   public final class ShowErrorCommand extends ViewCommand {
      public final String message;

      public ShowErrorCommand(String message) {
         super("showError", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((SubscriptionServiceView)mvpView).showError(this.message);
      }
   }

   public final class ShowLoadingCommand extends ViewCommand {
      /**
       * Tag and strategy come from the caller; showLoading passes the showLoading tag with
       * AddToEndSingleStrategy.
       */
      public ShowLoadingCommand(String tag, Class strategy) {
         super(tag, strategy);
      }

      @Override
      public final void apply(MvpView mvpView) {
         ((SubscriptionServiceView)mvpView).showLoading();
      }
   }
}
