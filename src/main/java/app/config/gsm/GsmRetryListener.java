/*
 * Bridges the repository's completion callback to the presenter, so finishing an operation
 * triggers refreshView.
 */
package app.config.gsm;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.ui.feature.config.gsm.GsmPresenter;

public final class GsmRetryListener implements ApplicationRepository.CompletionListener {
    public final GsmPresenter onComplete;

    public GsmRetryListener(GsmPresenter onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    public void onComplete() {
        onComplete.refreshView();
    }
}
