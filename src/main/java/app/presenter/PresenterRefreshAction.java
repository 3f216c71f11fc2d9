/*
 * Runs a follow-up step when a repository operation completes. The id fixed at construction picks
 * the step: id 0 reloads the route list with the flag set to true, and any other id forwards the
 * completion to the application listener of a free route list presenter.
 */
package app.presenter;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;

public final class PresenterRefreshAction implements ApplicationRepository.CompletionListener {
    public final int id;
    public final BasePresenter presenter;

    public PresenterRefreshAction(BasePresenter basePresenter, int i) {
        this.id = i;
        this.presenter = basePresenter;
    }

    @Override
    public final void onComplete() {
        int i = this.id;
        BasePresenter basePresenter = this.presenter;
        // Only 0 is matched, so every other id takes the default branch, and presenter must then
        // be a RouteListFreePresenter or the cast throws ClassCastException.
        switch (i) {
            case 0:
                ((RouteListPresenter) basePresenter).loadRouteList(true);
                return;
            default:
                ((RouteListFreePresenter) basePresenter).getApplicationListener().onComplete();
                return;
        }
    }
}
