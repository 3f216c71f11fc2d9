package servicesdetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the last service shown, so a view attaching later gets it replayed.
 */
public final class ServicesDetailViewState extends MvpViewState<ServicesDetailView> implements ServicesDetailView {

	@Override
	public final void showService(ServiceInfoModel model) {
		ShowServiceCommand command = this.new ShowServiceCommand(model);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			((ServicesDetailView) iterator.next()).showService(model);
		}

		viewCommands.afterApply(command);
	}

	public final class ShowServiceCommand extends ViewCommand {
		public final ServiceInfoModel model;

		public ShowServiceCommand(ServiceInfoModel model) {
			super("showService", AddToEndSingleStrategy.class);
			this.model = model;
		}

		@Override
		public final void apply(MvpView mvpView) {
			((ServicesDetailView) mvpView).showService(this.model);
		}
	}
}
