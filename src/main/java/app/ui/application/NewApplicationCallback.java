/*
 * Forwards each repository change notification to the presenter's updateStates; it keeps no state
 * besides the presenter.
 */
package app.ui.application;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationPresenter;

public final class NewApplicationCallback implements ApplicationRepository.DataChangeListener {

    public final NewApplicationPresenter presenter;

    public NewApplicationCallback(NewApplicationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged() {
        presenter.updateStates();
    }

}
