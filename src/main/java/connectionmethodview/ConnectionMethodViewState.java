package connectionmethodview;

import com.evrevex.mobileagent.io.model.ConnectionMethod;
import com.evrevex.mobileagent.io.model.Item;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of ConnectionMethodView: each call is recorded and forwarded to the attached views. */
public final class ConnectionMethodViewState extends MvpViewState<ConnectionMethodView> implements ConnectionMethodView {

    @Override
    public void showItems(List<Item> items) {
        run(new ViewCommand<ConnectionMethodView>("showItems", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ConnectionMethodView view) {
                view.showItems(items);
            }
        });
    }

    @Override
    public void returnConnectionMethod(ConnectionMethod connectionMethod) {
        run(new ViewCommand<ConnectionMethodView>("returnConnectionMethod", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ConnectionMethodView view) {
                view.returnConnectionMethod(connectionMethod);
            }
        });
    }

    private void run(ViewCommand<ConnectionMethodView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ConnectionMethodView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
