/*
 * Moxy view state for HouseAdvertisingView, with one command class per view method. Each method
 * records its command through beforeApply, forwards the call to every attached view, then calls
 * afterApply. With no view attached it stops after beforeApply, leaving the command queued for
 * replay through apply when a view attaches. Commands under AddToEndSingleStrategy keep only the
 * newest of their class, so replay shows the latest state; commands under
 * OneExecutionStateStrategy stay queued until they have run once.
 */
package ui.advertising;

import com.evrevex.mobileagent.io.model.Message;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class HouseAdvertisingViewState extends MvpViewState<HouseAdvertisingView> implements HouseAdvertisingView {

    @Override
    public void showLoading() {
        // showLoading and showError use different command classes, so both can stay queued, and
        // replay runs them in call order: whichever was called later is replayed last.
        ShowLoadingCommand viewCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(viewCommand);

        // Returning here skips afterApply, so a one-shot command stays queued.
        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showError() {
        ShowErrorCommand viewCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showError();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showErrorMessage(String error) {
        // One-shot: an error text sent while detached is shown once on the next attach, then
        // dropped.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showErrorMessage(error);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCommonLoading(boolean show) {
        // One-shot, so every call queues: showCommonLoading(true) then showCommonLoading(false)
        // while detached replays both, in order, on attach.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(show);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showCommonLoading(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHouseCardDetails(HouseCardDetailsViewState model) {
        // Only the newest model survives in the queue; each new ShowDataCommand removes the
        // earlier one.
        ShowDataCommand command = new ShowDataCommand(model);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showHouseCardDetails(model);
        }

        viewCommands.afterApply(command);
    }

	@Override
	public void showRefreshing(boolean canRefresh) {
		// Keeps only the latest flag: true then false while detached leaves just false to replay.
		ShowRefreshingCommand command = new ShowRefreshingCommand(canRefresh);
		viewCommands.beforeApply(command);
		
		if (hasNotView()) {
			return;
		}

		for (HouseAdvertisingView view : views) {
			view.showRefreshing(canRefresh);
		}
		
		viewCommands.afterApply(command);
	}

    @Override
    public void showConfirmation(int confirmId, String message) {
        // Keeps confirmId and message together so the replayed confirmation matches the original
        // request.
        ShowConfirmationCommand command = new ShowConfirmationCommand(confirmId, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showConfirmation(confirmId, message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessageDialog(Message message) {
        // One-shot dialog, replayed once if it was queued while detached.
        ShowMessageDialogCommand command = new ShowMessageDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (HouseAdvertisingView view : views) {
            view.showMessageDialog(message);
        }

        viewCommands.afterApply(command);
    }

	/**
	 * Replays showLoading under the tag and strategy the caller supplies.
	 */
	public final class ShowLoadingCommand extends ViewCommand<HouseAdvertisingView> {

		public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
			super(tag, strategy);
		}

		@Override
		public void apply(HouseAdvertisingView view) {
			view.showLoading();
		}

	}

	/**
	 * Replays showError under the strategy the caller supplies.
	 */
	public final class ShowErrorCommand extends ViewCommand<HouseAdvertisingView> {

		public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategy) {
			super(tag, strategy);
		}

		@Override
		public void apply(HouseAdvertisingView view) {
			view.showError();
		}
		
	}

    /**
     * Stores the error text so apply repeats the exact call.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<HouseAdvertisingView> {

        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HouseAdvertisingView viewResult) {
            viewResult.showErrorMessage(message);
        }

    }

    /**
     * Stores the flag so a queued call replays with the same value.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<HouseAdvertisingView> {

        public final boolean show;

        public ShowCommonLoadingCommand(boolean show) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(HouseAdvertisingView viewResult) {
            viewResult.showCommonLoading(show);
        }

    }

    /**
     * Holds the model for showHouseCardDetails; its class decides which earlier command
     * AddToEndSingleStrategy replaces.
     */
    public final class ShowDataCommand extends ViewCommand<HouseAdvertisingView> {

        public final HouseCardDetailsViewState model;

        public ShowDataCommand(HouseCardDetailsViewState model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(HouseAdvertisingView viewState) {
            viewState.showHouseCardDetails(model);
        }

    }

    /**
     * Replacement goes by class alone, so a ShowRefreshingCommand never displaces commands of
     * other kinds.
     */
    public final class ShowRefreshingCommand extends ViewCommand<HouseAdvertisingView> {
	
		public final boolean refreshing;
	
		public ShowRefreshingCommand(boolean refreshing) {
			super("showRefreshing", AddToEndSingleStrategy.class);
			this.refreshing = refreshing;
		}
		
		@Override
		public void apply(HouseAdvertisingView view) {
			view.showRefreshing(refreshing);
		}
	
	}

    /**
     * Carries both arguments of showConfirmation for a one-time replay.
     */
    public final class ShowConfirmationCommand extends ViewCommand<HouseAdvertisingView> {

        public final int confirmId;
        public final String message;

        public ShowConfirmationCommand(int confirmId, String message) {
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.confirmId = confirmId;
            this.message = message;
        }

        @Override
        public void apply(HouseAdvertisingView view) {
            view.showConfirmation(confirmId, message);
        }

    }

    /**
     * Carries the Message for a one-time replay of showMessageDialog.
     */
    public final class ShowMessageDialogCommand extends ViewCommand<HouseAdvertisingView> {

        public final Message message;

        public ShowMessageDialogCommand(Message message) {
            super("showMessageDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(HouseAdvertisingView viewParent) {
            viewParent.showMessageDialog(message);
        }

    }

}
