/*
 * Carries out an ApplicationRepository action by reloading one of four presenters, chosen by the
 * action code. Code 0 reloads the equipment list, and code 1 refreshes order info on the main
 * screen. Code 2 reloads order info on the config screen with true, and any other code refreshes
 * the internet screen. The presenter's type must match the code, or execute() throws
 * ClassCastException.
 */
package app.equipment.view;

import app.delivery.pickup.PresenterTask;
import app.repository.ApplicationRepository;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.config.ConfigRootPresenter;
import com.evrevex.mobileagent.ui.feature.config.internet.InternetPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentListPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;

public final class PresenterActionCallback implements ApplicationRepository.Action {
    public final int action;
    public final BasePresenter presenter;

    public PresenterActionCallback(BasePresenter basePresenter, int i) {
        this.action = i;
        this.presenter = basePresenter;
    }

    @Override
    public final void execute() {
        BasePresenter basePresenter = this.presenter;
        switch (this.action) {
            case 0:
                ((EquipmentListPresenter) basePresenter).loadEquipment();
                return;
            case 1:
                MainPresenter mainPresenter = (MainPresenter) basePresenter;
                // Loading is shown before the refresh starts, so the indicator stays up while the
                // repository refresh runs.
                mainPresenter.getViewState().showLoading();
                // The refresh result goes to PresenterTask on the UI thread executor with no
                // cancellation token.
                mainPresenter.orderInfoInteractor.repository.refresh().continueWith(new PresenterTask(11, mainPresenter), bolts.Task.UI_THREAD_EXECUTOR, null);
                return;
            case 2:
                ((ConfigRootPresenter) basePresenter).loadOrderInfo(true);
                return;
            // Any code other than 0, 1 or 2 treats the presenter as an InternetPresenter.
            default:
                InternetPresenter internetPresenter = (InternetPresenter) basePresenter;
                internetPresenter.refreshView();
                return;
        }
    }
}
