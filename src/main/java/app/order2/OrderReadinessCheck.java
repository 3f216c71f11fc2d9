package app.order2;

import app.clientservice.ServiceOptionsFunction;
import app.concurrent.ThreadPools;
import app.productsearch.ResultHandler;
import app.repository.ApplicationRepository;
import app.repository.RepositoryStep;
import app.task.DispatchTask;
import app.ui.ApplicationTask;
import app.view.PresenterTaskCallback;

/**
 * OrderInteractor2's readiness check of an edited order, moved here from OrderInteractor2: nothing
 * calls it, and its steps are another version's (RepositoryStep is in no file; ApplicationStep 2
 * and the other cases read ApplicationRepository members this version lacks: requestManager,
 * webSdk), so this file stays out of the build (see README).
 */
public final class OrderReadinessCheck {
    public final OrderInteractor2 interactor;
    public final ApplicationRepository applicationRepository;

    public OrderReadinessCheck(OrderInteractor2 interactor) {
        this.interactor = interactor;
        this.applicationRepository = interactor.applicationRepository;
    }

    /**
     * The four holders are handed to several steps in turn. Reordering the steps changes which
     * step sees which stored value.
     */
    public bolts.Task<Boolean> checkOrderReadiness() {
        app.holder.ResultHolder firstHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder secondHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder thirdHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder fourthHolder = new app.holder.ResultHolder();
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccess(new ResponseStoreStep(firstHolder, 3))
                .onSuccessTask(new RepositoryStep(applicationRepository, 1))
                .onSuccess(new EquipmentStateTask(secondHolder, thirdHolder, 2))
                .onSuccessTask(new PresenterTaskCallback(12, applicationRepository, firstHolder))
                .onSuccessTask(new DispatchTask(16, applicationRepository, fourthHolder), ThreadPools.diskCacheFactory, null)
                .onSuccess(new ApplicationStep(applicationRepository, firstHolder, thirdHolder, fourthHolder, 2))
                .onSuccess(new ApplicationTask(applicationRepository, thirdHolder, secondHolder, firstHolder, 1))
                .onSuccessTask(new ResultHandler(27, applicationRepository))
                .continueWithTask(new RepositoryStep(applicationRepository, 0))
                .onSuccessTask(new OrderSaveTask(interactor, 0))
                .onSuccess(new ServiceOptionsFunction(3));
    }

}
