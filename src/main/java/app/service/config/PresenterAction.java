/*
 * Repository action bound to one presenter and an integer selector. Executing it either refreshes
 * a common service screen or starts reloading offline order info and routes the result back on the
 * UI thread.
 */
package app.service.config;

import app.repository.ApplicationRepository;
import app.productsearch.ResultHandler;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.config.service.CommonServicePresenter;
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderPresenter;
import com.evrevex.mobileagent.ui.feature.offline.order.OfflineOrderView;

public final class PresenterAction implements ApplicationRepository.Action {
    public final int action;
    public final BasePresenter presenter;
    /**
     * The presenter's runtime type has to match action: 0 needs a CommonServicePresenter and any
     * other value an OfflineOrderPresenter, or the casts in execute throw ClassCastException.
     */
    public PresenterAction(BasePresenter presenter, int action) {
        this.action = action;
        this.presenter = presenter;
    }


    @Override
    public final void execute() {
        BasePresenter presenter = this.presenter;
        // 0: common service presenter, otherwise: offline order presenter
        switch (this.action) {
            case 0: {
                int confirmationId = CommonServicePresenter.CONFIRMATION_ID;
                ((CommonServicePresenter) presenter).updateViewState();
                break;
            }
            default: {
                OfflineOrderPresenter offlineOrderPresenter = (OfflineOrderPresenter) presenter;
                ((OfflineOrderView) offlineOrderPresenter.getViewState()).showLoading();
                bolts.Task task = offlineOrderPresenter.orderInfoInteractor.firstProvider.b();
                ResultHandler resultHandler = new ResultHandler(26, offlineOrderPresenter);
                task.continueWith(resultHandler, bolts.Task.UI_THREAD_EXECUTOR, null);
            }
        }
    }



}
