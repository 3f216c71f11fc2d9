/*
 * Turns a repository completion callback into a refresh of one of two presenters, chosen by the
 * kind code fixed at construction. The presenter is stored as a BasePresenter and cast only inside
 * onComplete, so pairing a kind with the wrong presenter type fails with a ClassCastException when
 * the callback fires, not when the runner is built.
 */
package app.config3;

import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter;

public final class ConfigActionRunner implements ApplicationRepository.CompletionListener {
    public final int kind;
    public final BasePresenter presenter;

    public ConfigActionRunner(final BasePresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        // kind 0 holds a ConfigRootPresenter, any other kind an InternetPresenter
        switch(this.kind) {
            default: {
                ((InternetPresenter)this.presenter).refreshView();
                return;
            }
            case 0: {
                ((ConfigRootPresenter)this.presenter).refreshSubmitItem();
            }
        }
    }
}
