package app.delivery3;

import app.holder.ResultHolder;
import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

import java.util.List;

/**
 * Last step of the deferred applications' load, on the UI thread: ends the refresh indicator of a
 * forced load and shows the orders kept in the holder on the presenter's current page, or the
 * load's error.
 */
public final class DeliveryTaskCallback implements Continuation<Object, Object> {

    public final ApplicationsDeferredPresenter presenter;
    public final boolean isForced;
    public final ResultHolder holder;

    public DeliveryTaskCallback(ApplicationsDeferredPresenter presenter, boolean isForced, ResultHolder holder) {
        this.presenter = presenter;
        this.isForced = isForced;
        this.holder = holder;
    }

    @Override
    public Object then(Task<Object> task) {
        if (isForced) {
            presenter.getViewState().showRefreshing(false);
        }
        if (task.isFaulted()) {
            presenter.getViewState().showError();
            presenter.getViewState().showErrorMessage(presenter.errorMessageFactory.create(task.getError()));
            return null;
        }
        presenter.showOrders((List) holder.value, presenter.page, presenter.orderInfo);
        return null;
    }
}
