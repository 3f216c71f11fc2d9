/*
 * Moxy view state for SolraLiaView that turns each call into a queued command and forwards it to
 * every attached view. Each method queues its command through beforeApply first, returns early
 * when no view is attached so the command waits for the next one, and otherwise calls each view
 * and then afterApply. Loading, error and data commands keep the latest of their kind for replay,
 * while details launches and error messages are one-execution.
 */
package solralia;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SolraLiaViewState extends MvpViewState<SolraLiaView> implements SolraLiaView {

	@Override
	public final void launchDetails(ServiceInfoModel model) {
		// The model travels inside the command, so a view that attaches later receives the same
		// model.
		SolraLiaViewState.LaunchDetailsCommand command = SolraLiaViewState.this.new LaunchDetailsCommand(model);
		SolraLiaViewState.this.viewCommands.beforeApply(command);
		// With no view attached, afterApply is never reached and the launch stays queued rather
		// than being lost.
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			SolraLiaView view = (SolraLiaView) iterator.next();
			view.launchDetails(model);
		}

		SolraLiaViewState.this.viewCommands.afterApply(command);
	}

	@Override
	public final void showLoading() {
		SolraLiaViewState.ShowLoadingCommand command = SolraLiaViewState.this.new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
		SolraLiaViewState.this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			SolraLiaView view = (SolraLiaView) iterator.next();
			view.showLoading();
		}

		SolraLiaViewState.this.viewCommands.afterApply(command);
	}

	@Override
	public final void showError() {
		SolraLiaViewState.ShowErrorCommand command = SolraLiaViewState.this.new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
		SolraLiaViewState.this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			SolraLiaView view = (SolraLiaView) iterator.next();
			view.showError();
		}

		SolraLiaViewState.this.viewCommands.afterApply(command);
	}

	@Override
	public final void showErrorMessage(String message) {
		// The text is stored in the command so the queued copy shows the same message.
		SolraLiaViewState.ShowErrorMessageCommand command = SolraLiaViewState.this.new ShowErrorMessageCommand(message);
		SolraLiaViewState.this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			SolraLiaView view = (SolraLiaView) iterator.next();
			view.showErrorMessage(message);
		}

		SolraLiaViewState.this.viewCommands.afterApply(command);
	}

	@Override
	public final void showData(List<GenericValueItem> data) {
		// Lists that are not an ArrayList are copied into one for the queued command.
		ShowDataCommand command = this.new ShowDataCommand((data == null || data instanceof ArrayList) ? (ArrayList) data : new ArrayList(data));
		viewCommands.beforeApply(command);
		if (hasNotView()) return;

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			SolraLiaView view = (SolraLiaView) iterator.next();
			// Live views get the caller's list exactly as passed; only the queued command holds
			// the ArrayList form. Example: a LinkedList of three items reaches views as that
			// LinkedList, while a replay hands over a new ArrayList with the same three items;
			// null reaches both as null.
			view.showData(data);
		}

		viewCommands.afterApply(command);
	}

	public final class ShowDataCommand extends ViewCommand {
		/**
		 * Either the caller's own ArrayList or a copy made by showData; null stays null.
		 */
		public final ArrayList data;

		@Override
		public final void apply(MvpView mvpView) {
			((SolraLiaView) mvpView).showData(this.data);
		}

		public ShowDataCommand(ArrayList data) {
			// Tag and strategy are fixed here, unlike the loading and error commands, which
			// receive them from their callers.
			super("showData", AddToEndSingleStrategy.class);
			this.data = data;
		}
	}

	public final class ShowLoadingCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((SolraLiaView) mvpView).showLoading();
		}

		public ShowLoadingCommand(String tag, Class strategyType) {
			super(tag, strategyType);
		}
	}

	public final class ShowErrorCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((SolraLiaView) mvpView).showError();
		}

		public ShowErrorCommand(String tag, Class strategyType) {
			super(tag, strategyType);
		}
	}

	public final class ShowErrorMessageCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((SolraLiaView) mvpView).showErrorMessage(this.message);
		}

		public final String message;

		public ShowErrorMessageCommand(String message) {
			super("showError", OneExecutionStateStrategy.class);
			this.message = message;
		}
	}

	public final class LaunchDetailsCommand extends ViewCommand {
		@Override
		public final void apply(MvpView mvpView) {
			((SolraLiaView) mvpView).launchDetails(this.model);
		}

		public final ServiceInfoModel model;

		public LaunchDetailsCommand(ServiceInfoModel model) {
			// One-execution, so the launch is not repeated for each view that attaches afterwards.
			super("launchDetails", OneExecutionStateStrategy.class);
			this.model = model;
		}
	}
}
