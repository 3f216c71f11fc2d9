/*
 * An ApplicationRepository action that, when executed, only calls updateView on the presenter
 * given at construction.
 */
package app.pstn;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;

/**
 * Refreshes presenter state exactly as PstnRetryCallback does.
 */
public final class PstnCancelCallback implements ApplicationRepository.Action {

    public final PstnPresenter presenter;

    public PstnCancelCallback(PstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void execute() {
        presenter.updateView();
    }
}
