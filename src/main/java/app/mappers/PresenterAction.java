/*
 * Adapts a presenter into an ApplicationRepository action that runs one of two presenter
 * callbacks, chosen by the integer kind given at construction.
 */
package app.mappers;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.services.ServicesRootPresenter;
import com.evrevex.mobileagent.ui.feature.summary.SummaryPresenter;

import app.repository.ApplicationRepository;

public final class PresenterAction implements ApplicationRepository.Action {

    // 0: presenter is a SummaryPresenter, otherwise a ServicesRootPresenter
    public final int kind;
    public final BasePresenter presenter;

    public PresenterAction(BasePresenter basePresenter, int kind) {
        this.kind = kind;
        this.presenter = basePresenter;
    }

    @Override
    public final void execute() {
        // The cast follows kind, not the presenter's real class. A kind of 0 with a presenter that
        // is not a SummaryPresenter throws ClassCastException here. So does any other kind, such
        // as 1 or -5, with a presenter that is not a ServicesRootPresenter.
        switch (this.kind) {
            case 0:
                ((SummaryPresenter) this.presenter).loadAddressData();
                break;
            default:
                ((ServicesRootPresenter) this.presenter).onApplicationChanged();
                break;
        }
    }
}
