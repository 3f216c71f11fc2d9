/*
 * Moxy view state that records each OptionsView call as a command and forwards it to every
 * attached view. Each method builds its command, queues it through beforeApply, then calls the
 * same method on each view if any are attached, and finally reports afterApply. The queue's
 * strategy decides what is replayed to views that attach later: loading, error and options keep
 * the latest of their kind, while the error message runs once.
 */
package options;

import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.TariffOption;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OptionsViewState extends MvpViewState<OptionsView> implements OptionsView {

	@Override
	public final void showLoading() {
		OptionsViewState.ShowLoadingCommand command = this.new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
		// Queuing happens before the view check, so a call made with no view attached is still
		// kept for replay.
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			// Returning here skips afterApply, which leaves the command queued for the next view
			// that attaches.
			return;
		} else {
			Iterator iterator = this.views.iterator();

			while (iterator.hasNext()) {
				OptionsView view = (OptionsView) iterator.next();
				view.showLoading();
			}

			// afterApply comes only after every view has handled the call; for one-execution
			// commands this step takes them out of the queue.
			this.viewCommands.afterApply(command);
		}
	}

	@Override
	public final void showError() {
		OptionsViewState.ShowErrorCommand command = this.new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		} else {
			Iterator iterator = this.views.iterator();

			while (iterator.hasNext()) {
				OptionsView view = (OptionsView) iterator.next();
				view.showError();
			}

			this.viewCommands.afterApply(command);
		}
	}

	@Override
	public final void showErrorMessage(String message) {
		// The message is captured in the command so a replay shows the same text.
		OptionsViewState.ShowErrorMessageCommand command = this.new ShowErrorMessageCommand(message);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		} else {
			Iterator iterator = this.views.iterator();

			while (iterator.hasNext()) {
				OptionsView view = (OptionsView) iterator.next();
				view.showErrorMessage(message);
			}

			this.viewCommands.afterApply(command);
		}
	}

	@Override
	public final void showOptions(List<TariffOption> tariffOptions, Set<Option> selected) {
		// The command keeps the given list and set themselves, not copies, so later changes to
		// them appear when the command is replayed.
		OptionsViewState.ShowOptionsCommand command = this.new ShowOptionsCommand(tariffOptions, selected);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		} else {
			Iterator iterator = this.views.iterator();

			while (iterator.hasNext()) {
				OptionsView view = (OptionsView) iterator.next();
				view.showOptions(tariffOptions, selected);
			}

			this.viewCommands.afterApply(command);
		}
	}


	public final class ShowLoadingCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((OptionsView) mvpView).showLoading();
		}

		public ShowLoadingCommand(String tag, Class strategyType) {
			super(tag, strategyType);
		}
	}


	public final class ShowErrorCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((OptionsView) mvpView).showError();
		}

		public ShowErrorCommand(String tag, Class strategyType) {
			super(tag, strategyType);
		}
	}


	public final class ShowErrorMessageCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((OptionsView) mvpView).showErrorMessage(this.message);
		}

		public final String message;

		/**
		 * The strategy is fixed to one-execution here, so the message is delivered once rather
		 * than kept in the replayed state.
		 */
		public ShowErrorMessageCommand(String message) {
			super("showError", OneExecutionStateStrategy.class);
			this.message = message;
		}
	}

	public final class ShowOptionsCommand extends ViewCommand {

		public final List<TariffOption> tariffOptions;
		public final Set<Option> selected;

		public ShowOptionsCommand(List tariffOptions, Set selected) {
			super("showData", AddToEndSingleStrategy.class);
			this.tariffOptions = tariffOptions;
			this.selected = selected;
		}

		@Override
		public final void apply(MvpView mvpView) {
			((OptionsView) mvpView).showOptions(this.tariffOptions, this.selected);
		}
	}
}
