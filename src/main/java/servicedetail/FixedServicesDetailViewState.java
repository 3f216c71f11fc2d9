package servicedetail;

import com.evrevex.mobileagent.io.model.ServiceInfoModel;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the last service shown, so a view attaching later gets it replayed.
 */
public final class FixedServicesDetailViewState extends MvpViewState<FixedServicesDetailView> implements FixedServicesDetailView {

	@Override
	public final void showServiceInfo(ServiceInfoModel serviceInfo) {
		ShowServiceInfoCommand command = this.new ShowServiceInfoCommand(serviceInfo);
		viewCommands.beforeApply(command);
		if (hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();
		while (iterator.hasNext()) {
			((FixedServicesDetailView) iterator.next()).showServiceInfo(serviceInfo);
		}

		viewCommands.afterApply(command);
	}

	public final class ShowServiceInfoCommand extends ViewCommand {
		public final ServiceInfoModel serviceInfo;

		public ShowServiceInfoCommand(ServiceInfoModel serviceInfo) {
			super("showServiceInfo", AddToEndSingleStrategy.class);
			this.serviceInfo = serviceInfo;
		}

		@Override
		public final void apply(MvpView mvpView) {
			((FixedServicesDetailView) mvpView).showServiceInfo(this.serviceInfo);
		}
	}
}
