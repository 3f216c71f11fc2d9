package multiroomview;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of MultiroomView: each call is recorded and forwarded to the attached views. */
public final class MultiroomViewState extends MvpViewState<MultiroomView> implements MultiroomView {

    @Override
    public void showLoading() {
        run(new ViewCommand<MultiroomView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void bindApplication(NewApplication application, ServiceInfo serviceInfo, boolean canEdit) {
        run(new ViewCommand<MultiroomView>("bindApplication", AddToEndSingleStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.bindApplication(application, serviceInfo, canEdit);
            }
        });
    }

    @Override
    public void navigateToDeviceNumber(ServiceType serviceType) {
        run(new ViewCommand<MultiroomView>("navigateToDeviceNumber", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.navigateToDeviceNumber(serviceType);
            }
        });
    }

    @Override
    public void openInitiatorFullNameEditor(String name) {
        run(new ViewCommand<MultiroomView>("openInitiatorFullNameEditor", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.openInitiatorFullNameEditor(name);
            }
        });
    }

    @Override
    public void openInitiatorNumberEditor(String number) {
        run(new ViewCommand<MultiroomView>("openInitiatorNumberEditor", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.openInitiatorNumberEditor(number);
            }
        });
    }

    @Override
    public void openPhoneEditor(String phone) {
        run(new ViewCommand<MultiroomView>("openPhoneEditor", OneExecutionStateStrategy.class) {
            @Override
            public void apply(MultiroomView view) {
                view.openPhoneEditor(phone);
            }
        });
    }

    private void run(ViewCommand<MultiroomView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (MultiroomView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
