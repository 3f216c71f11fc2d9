/*
 * Routes one bolts continuation to one of three paths, picked by the kind value fixed at
 * construction, reading its inputs from four untyped fields whose real types depend on that kind.
 * Kind 0 hands the finished task to the interactor's bundle-tariff step. Kind 1 builds offline
 * order data from an application and an order-info result. Any other kind maps application details
 * through the repository. For kinds 1 and above, each path casts the fields back to the types its
 * caller stored, so a mismatch fails with ClassCastException inside the task chain.
 */
package app.order2;

import app.delivery.pickup.PresenterTask;
import app.delivery3.SearchFilter2;
import app.device.pricing.OfflineOrderDataSource;
import app.device.pricing.TechServTpBuilder;
import app.listeners.ResultMapper;
import app.presenter.PresenterTaskCallback2;
import app.productsearch.ResultHandler;
import app.repository.ApplicationRepository;
import bolts.Task;
import bolts.Continuation;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TariffPlanInfo;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.TaskUtils;
import equipment.orders.OrdersTaskFunction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The field names describe kind 0 only; in other kinds the same fields hold a data source, strings
 * or result holders.
 */
public final class ApplyTariffsStep implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object applicationHolder;
    public final Object tariff;
    public final Object serviceTariffsHolder;

    /**
     * Argument order differs from the other constructor: here the third argument goes to
     * serviceTariffsHolder and the fourth to tariff.
     */
    public ApplyTariffsStep(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.applicationHolder = obj2;
        this.serviceTariffsHolder = obj3;
        this.tariff = obj4;
    }

    /**
     * Always builds a kind 0 step; the third argument lands in tariff and the fourth in
     * serviceTariffsHolder.
     */
    public ApplyTariffsStep(ApplicationServicesInteractor applicationServicesInteractor, ResultHolder resultHolder, TariffPlan tariffPlan, ResultHolder resultHolder2) {
        this.kind = 0;
        this.owner = applicationServicesInteractor;
        this.applicationHolder = resultHolder;
        this.tariff = tariffPlan;
        this.serviceTariffsHolder = resultHolder2;
    }

    @Override
    public final Object then(final Task task) {
        switch (kind) {
            case 0:
                return ((ApplicationServicesInteractor) owner).applyBundleTariffs(task, (ResultHolder) applicationHolder, (TariffPlan) tariff, (ResultHolder) serviceTariffsHolder);
            case 1:
                return lambda$loadOfflineData$1(task);
            default:
                // Every kind other than 0 and 1 lands here, so an unexpected kind value runs the
                // refresh path rather than failing.
                return lambda$refreshApplication$12(task);
        }
    }

    /**
     * Expects owner to be a NewApplication, applicationHolder an OfflineOrderDataSource, and both
     * serviceTariffsHolder and tariff to be strings, with the incoming task holding an
     * OrderInfoResponse.
     */
    Task lambda$loadOfflineData$1(Task task) {
        NewApplication newApplication = (NewApplication) owner;
        List buildTechServTps = TechServTpBuilder.buildTechServTps(newApplication, (OrderInfoResponse) task.getResult());
        ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
        Account account = newApplication.getAccount();
        // An application without an account passes a null number on to the guarantee step.
        String number = account != null ? account.getNumber() : null;
        final OfflineOrderDataSource offlineOrderDataSource = (OfflineOrderDataSource) applicationHolder;
        final String str = (String) serviceTariffsHolder;
        final String str2 = (String) tariff;
        // Only the guarantee step gets this fallback; when the passed string is null the data
        // source's own KLADR id is used instead.
        String str3 = str2 == null ? offlineOrderDataSource.getKladrId() : str2;
        // continueWith runs the mapper whether the guarantee chain succeeded or failed, so its
        // outcome always reaches the zip below.
        Task d = offlineOrderDataSource.userInteractor.loadUser().onSuccessTask(new GuaranteeAddTask(str3, offlineOrderDataSource, connectionAddress, number)).continueWith(new ResultMapper(15));
        // The user is loaded a second time to pair with the guarantee result; the request mapper
        // receives the original, possibly null string rather than the fallback, and each onSuccess
        // stage is skipped if an earlier one failed.
        Task q = TaskUtils.zip2(d, offlineOrderDataSource.userInteractor.loadUser()).onSuccessTask(new RequestResultMapper(str2, offlineOrderDataSource, buildTechServTps, 3)).onSuccess(new ResultTransformer(9)).onSuccess(new SearchFilter2(str, 1));
        return q;
    }

    /**
     * Needs all three holders filled by earlier steps; an empty order-info holder throws
     * NullPointerException when its state is looked up.
     */
    Task lambda$refreshApplication$12(Task task) {
        ApplicationRepository applicationRepository = (ApplicationRepository) owner;
        // The state passed along is the order-info entry whose code matches the
        // dial-client-and-set-date directory item.
        return applicationRepository.detailsMapper.map((GetApplicationDetailResponse) task.getResult(), (NewApplication) ((ResultHolder) applicationHolder).value, (OrderInfoResponse) ((ResultHolder) serviceTariffsHolder).value, ((OrderInfoResponse) ((ResultHolder) serviceTariffsHolder).value).getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode()), (String) ((ResultHolder) tariff).value);
    }
}
