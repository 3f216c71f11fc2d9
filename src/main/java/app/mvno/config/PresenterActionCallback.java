/*
 * Repository change listener that makes the presenter call showOverview on every change
 * notification. The call runs on whatever thread invokes onChanged.
 */
package app.mvno.config;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;

public final class PresenterActionCallback implements ApplicationRepository.DataChangeListener {

    public final ConfigRootPresenter presenter;

    public PresenterActionCallback(ConfigRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        presenter.showOverview();
    }
}
