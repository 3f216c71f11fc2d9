/*
 * Completion callback that refreshes a CommonServicePresenter's view state each time the
 * repository signals completion.
 */
package app.service.config;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter;

public final class CommonServiceCompletionListener implements ApplicationRepository.CompletionListener {
    public final CommonServicePresenter presenter;
    public CommonServiceCompletionListener(CommonServicePresenter presenter) {
        this.presenter = presenter;
    }



    @Override
    public final void onComplete() {
        presenter.updateViewState();
    }
}
