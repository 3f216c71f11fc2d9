/*
 * Observer that ignores the emitted value and asks the navigation drawer presenter to refresh on
 * every emission it receives.
 */
package app.ui;

import com.evrevex.mobileagent.ui.NavDrawerPresenter;
import com.evrevex.mobileagent.util.ObservableValue;

public final class NavDrawerRefreshCallback implements ObservableValue.Observer {

    public final NavDrawerPresenter presenter;

    public NavDrawerRefreshCallback(NavDrawerPresenter navDrawerPresenter) {
        this.presenter = navDrawerPresenter;
    }

    @Override
    public final void invoke(Object obj) {
        this.presenter.refresh();
    }
}
