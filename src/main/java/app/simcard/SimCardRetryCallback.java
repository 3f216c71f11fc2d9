/*
 * Repository change listener: each onChanged call makes the presenter it was built with run
 * showTariffInfo.
 */
package app.simcard;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenter;

public final class SimCardRetryCallback
implements ApplicationRepository.DataChangeListener {

    public final SimCardPresenter presenter;

    public SimCardRetryCallback(SimCardPresenter simCardPresenter) {
        this.presenter = simCardPresenter;
    }

    @Override
    public final void onChanged() {
        int confirmationId = SimCardPresenter.confirmationId;
        // Runs on every change notification, with no check of what changed.
        this.presenter.showTariffInfo();
    }
}
