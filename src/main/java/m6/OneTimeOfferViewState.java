package m6;

import com.evrevex.mobileagent.io.model.lira.ServiceLira;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of OneTimeOfferView: each call is recorded and forwarded to the attached views. */
public final class OneTimeOfferViewState extends MvpViewState<OneTimeOfferView> implements OneTimeOfferView {

    @Override
    public void showLoading() {
        run(new ViewCommand<OneTimeOfferView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OneTimeOfferView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        run(new ViewCommand<OneTimeOfferView>("hideLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OneTimeOfferView view) {
                view.hideLoading();
            }
        });
    }

    @Override
    public void showServices(List<ServiceLira> services) {
        run(new ViewCommand<OneTimeOfferView>("showServices", AddToEndSingleStrategy.class) {
            @Override
            public void apply(OneTimeOfferView view) {
                view.showServices(services);
            }
        });
    }

    @Override
    public void showMessage(String message) {
        run(new ViewCommand<OneTimeOfferView>("showMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(OneTimeOfferView view) {
                view.showMessage(message);
            }
        });
    }

    @Override
    public void returnResult(ServiceLira service) {
        run(new ViewCommand<OneTimeOfferView>("returnResult", OneExecutionStateStrategy.class) {
            @Override
            public void apply(OneTimeOfferView view) {
                view.returnResult(service);
            }
        });
    }

    private void run(ViewCommand<OneTimeOfferView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (OneTimeOfferView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
