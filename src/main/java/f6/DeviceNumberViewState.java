package f6;

import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import t5.EquipmentItem;

/** Moxy view state of DeviceNumberView: each call is recorded and forwarded to the attached views. */
public final class DeviceNumberViewState extends MvpViewState<DeviceNumberView> implements DeviceNumberView {

    @Override
    public void showProgress() {
        run(new ViewCommand<DeviceNumberView>("showProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.showProgress();
            }
        });
    }

    @Override
    public void hideProgress() {
        run(new ViewCommand<DeviceNumberView>("hideProgress", AddToEndSingleStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.hideProgress();
            }
        });
    }

    @Override
    public void showItems(List<EquipmentItem> data) {
        run(new ViewCommand<DeviceNumberView>("showItems", AddToEndSingleStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.showItems(data);
            }
        });
    }

    @Override
    public void selectItem(Item item) {
        run(new ViewCommand<DeviceNumberView>("selectItem", AddToEndSingleStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.selectItem(item);
            }
        });
    }

    @Override
    public void showMessage(String text) {
        run(new ViewCommand<DeviceNumberView>("showMessage", OneExecutionStateStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.showMessage(text);
            }
        });
    }

    @Override
    public void finishWithResult(String serviceNumber) {
        run(new ViewCommand<DeviceNumberView>("finishWithResult", OneExecutionStateStrategy.class) {
            @Override
            public void apply(DeviceNumberView view) {
                view.finishWithResult(serviceNumber);
            }
        });
    }

    private void run(ViewCommand<DeviceNumberView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (DeviceNumberView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
