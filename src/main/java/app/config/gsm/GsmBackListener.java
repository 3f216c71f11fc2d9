/*
 * Adapts the repository's action callback so that running the action refreshes the given
 * presenter's view.
 */
package app.config.gsm;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.gsm.GsmPresenter;

public final class GsmBackListener implements ApplicationRepository.Action {
    public final GsmPresenter onRetry;

    public GsmBackListener(GsmPresenter onRetry) {
        this.onRetry = onRetry;
    }

    @Override
    public void execute() {
        onRetry.refreshView();
    }
}
