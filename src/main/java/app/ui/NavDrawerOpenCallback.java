/*
 * Observer that ignores the emitted value and opens the navigation drawer presenter on every
 * emission it receives.
 */
package app.ui;

import com.evrevex.mobileagent.ui.NavDrawerPresenter;
import com.evrevex.mobileagent.util.ObservableValue;

public final class NavDrawerOpenCallback implements ObservableValue.Observer {

    public final NavDrawerPresenter presenter;

    public NavDrawerOpenCallback(NavDrawerPresenter navDrawerPresenter) {
        this.presenter = navDrawerPresenter;
    }

    @Override
    public final void invoke(Object obj) {
        this.presenter.open();
    }
}
