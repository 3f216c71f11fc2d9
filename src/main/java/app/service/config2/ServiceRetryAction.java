/*
 * Completion callback that asks the given TypedServicePresenter to refresh its view each time the
 * repository reports completion.
 */
package app.service.config2;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter;

public final class ServiceRetryAction implements ApplicationRepository.CompletionListener {
    public final TypedServicePresenter presenter;

    public ServiceRetryAction(TypedServicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.updateView();
    }
}
