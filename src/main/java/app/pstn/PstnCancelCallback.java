package app.pstn;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;

/**
 * A cancel refreshes presenter state exactly as PstnRetryCallback's retry does.
 */
public final class PstnCancelCallback implements ApplicationRepository.Action {

    public final PstnPresenter presenter;

    public PstnCancelCallback(PstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void cancel() {
        presenter.updateState();
    }
}
