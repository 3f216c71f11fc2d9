/*
 * A completion listener that calls updateView on the presenter passed in at construction when
 * completion is reported, holding no other state.
 */
package app.pstn;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.pstn.PstnPresenter;

public final class PstnRetryCallback implements ApplicationRepository.CompletionListener {

    public final PstnPresenter presenter;

    public PstnRetryCallback(PstnPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.updateView();
    }
}
