/*
 * Repository action callback that asks the given MyApplicationsPresenter to reload its
 * applications, passing true, each time onAction fires.
 */
package app.mvno.applications;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsPresenter;

public final class ApplicationsRefreshAction implements ApplicationRepository.ActionListener {
    public final MyApplicationsPresenter presenter;

    public ApplicationsRefreshAction(MyApplicationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction() {
        presenter.loadApplications(true);
    }
}
