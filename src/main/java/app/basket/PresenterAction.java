/*
 * Reacts to repository data changes for one of two presenters, chosen by the int. A value of 0
 * rebuilds the basket from the BasketPresenter's application and pushes showData. Any other value
 * rebuilds and shows the summary view model, skipping the update while the SummaryPresenter has no
 * application.
 */
package app.basket;

import app.documents.contract.ApplicationRepository;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketPresenter;
import com.evrevex.mobileagent.ui.feature.mvno.application.summary.SummaryPresenter;

public final class PresenterAction implements ApplicationRepository.DataChangeListener {
    public final BasePresenter app;
    public final int initialValue;

    /**
     * The presenter must be a BasketPresenter when i is 0 and a SummaryPresenter otherwise, or
     * onChanged throws ClassCastException.
     */
    public PresenterAction(BasePresenter basePresenter, int i) {
        this.initialValue = i;
        this.app = basePresenter;
    }

    @Override
    public final void onChanged() {
        switch (this.initialValue) {
            case 0:
                BasketPresenter basketPresenter = (BasketPresenter) this.app;
                basketPresenter.getViewState().showData(BasketPresenter.buildBasket(basketPresenter.application));
                return;
            default:
                SummaryPresenter summaryPresenter = (SummaryPresenter) this.app;
                if (summaryPresenter.application != null) {
                    summaryPresenter.getViewState().showData(summaryPresenter.buildViewModel(summaryPresenter.application));
                    return;
                }
                return;
        }
    }
}
