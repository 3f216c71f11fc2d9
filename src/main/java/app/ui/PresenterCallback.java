/*
 * Runs a follow-up on a presenter when a repository action fires, and an integer picks which
 * presenter type to expect.
 */
package app.ui;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.NewApplicationPresenter;
import com.evrevex.mobileagent.ui.feature.config.typed.TypedServicePresenter;

import app.repository.ApplicationRepository;

public final class PresenterCallback implements ApplicationRepository.Action {
    public final int kind;
    public final BasePresenter presenter;

    public PresenterCallback(BasePresenter presenter, int i) {
        this.kind = i;
        this.presenter = presenter;
    }

    @Override // app.repository.ApplicationRepository.Action
    public final void execute() {
        BasePresenter basePresenter = this.presenter;
        // kind 0 treats the presenter as NewApplicationPresenter and refreshes its tabs; any other
        // value treats it as TypedServicePresenter and updates its view, so a presenter of the
        // wrong type throws ClassCastException.
        switch (kind) {
            case 0:
                String sessionId = NewApplicationPresenter.sessionId;
                ((NewApplicationPresenter) basePresenter).updateTabStates();
                break;
            default:
                int confirmationActionId = TypedServicePresenter.confirmationActionId;
                ((TypedServicePresenter) basePresenter).updateView();
                break;
        }
    }
}
