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
 * Continuation that runs one of three steps, chosen by kind. The meaning of the four Object fields
 * depends on kind, so each step casts them to its own types.
 */
public final class ApplyTariffsStep implements Continuation {
    public final int kind;
    public final Object owner;
    public final Object applicationHolder;
    public final Object tariff;
    public final Object serviceTariffsHolder;

    /**
     * Argument order differs from the field order: obj3 goes to serviceTariffsHolder and obj4 goes
     * to tariff.
     */
    public ApplyTariffsStep(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.owner = obj;
        this.applicationHolder = obj2;
        this.serviceTariffsHolder = obj3;
        this.tariff = obj4;
    }

    /**
     * Always builds the kind 0 step, which applies the tariffs of a package plan.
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
                return lambda$initTariffOptions$1(task);
            case 1:
                return lambda$loadOfflineData$1(task);
            default:
                return lambda$refreshApplication$12(task);
        }
    }

    /**
     * Expects the task result to be a TariffPlanInfo. Requires applicationHolder to hold a
     * NewApplication and serviceTariffsHolder to hold a map from service type to a list of tariff
     * plans.
     */
    Task lambda$initTariffOptions$1(final Task task) {
        NewApplication newApplication = (NewApplication) ((ResultHolder) applicationHolder).value;
        TariffPlanInfo info = (TariffPlanInfo) task.getResult();
        TariffPlan tariffPlan = (TariffPlan) tariff;
        if (CollectionUtils.isNotEmpty(tariffPlan.getTariffs())) {
            for (com.evrevex.mobileagent.io.model.Package.Tariff tariff : tariffPlan.getTariffs()) {
                TariffPlanInfo.Option optionByVersionId = info.getOptionByVersionId(tariff.getVersionId());
                // Package tariffs whose version id has no option in the plan info are skipped, and
                // the service's tariff is left untouched.
                if (optionByVersionId != null) {
                    ServiceTypeInfo serviceTypeInfo = tariff.getServiceTypeInfo();
                    ServiceType serviceType = serviceTypeInfo != null ? serviceTypeInfo.getServiceType() : null;
                    Service service = newApplication.getService(serviceType);
                    if (service != null) {
                        String valueOf = String.valueOf(optionByVersionId.getTariffId());
                        // the first tariff plan of this service type whose entity id matches the option's tariff id
                        List serviceTariffs = (List) ((Map) ((ResultHolder) serviceTariffsHolder).value).get(serviceType);
                        TariffPlan matchingTariff = null;
                        if (serviceTariffs != null) {
                            for (Object candidate : serviceTariffs) {
                                if (AccountComparator.areEqual(((TariffPlan) candidate).getEntityId(), valueOf)) {
                                    matchingTariff = (TariffPlan) candidate;
                                    break;
                                }
                            }
                        }
                        // When the option's tariff id matches no plan, the service's tariff is set
                        // to null, so any earlier tariff is cleared.
                        service.setTariff(matchingTariff);
                    }
                }
            }
        }
        // Collects one task per tariffed service, plus the discounts load, so they can all be
        // awaited together.
        ArrayList arrayList = new ArrayList();
        final ApplicationServicesInteractor applicationServicesInteractor = (ApplicationServicesInteractor) owner;
        // The discounts load starts after the tariffs above are applied, so it sees the new
        // tariffs.
        arrayList.add(applicationServicesInteractor.loadDiscountsPackage(newApplication));
        ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
        // The connection address must be set here. Region and city may be null, and then null ids
        // are passed on.
        Region region = connectionAddress.getRegion();
        Region.Mrf mrf = region != null ? region.getMrf() : null;
        City city = connectionAddress.getCity();
        final String id = region != null ? region.id : null;
        String id2 = city != null ? city.id : null;
        for (final Service service2 : newApplication.getServices()) {
            // Services without a tariff add no task at all.
            if (service2.getTariff() != null) {
                final ServiceType type = service2.getType();
                final TariffPlan tariff = service2.getTariff();
                final String tariffCode = tariff.getId();
                if (type == ServiceType.INTERNET) {
                    final Long versionId = tariff.getVersionId();
                    // Reads the stored technologies at this moment, then combines the internet
                    // option lookup with the service data. The result is handled on the callback
                    // executor.
                    arrayList.add(TaskUtils.zip2(Task.forResult(applicationServicesInteractor.technologiesInteractor.store.technologies).onSuccessTask(new InternetOptionsLoader(applicationServicesInteractor.technologiesInteractor, tariff, id, tariffCode, versionId)), applicationServicesInteractor.tariffsInteractor.loadServiceData(type, tariff)).continueWithTask(new PresenterTaskCallback2(22, applicationServicesInteractor), Task.CALLBACK_EXECUTOR, null));
                } else if (type == ServiceType.IPTV) {
                    arrayList.add(TaskUtils.zip2(Task.forResult(applicationServicesInteractor.technologiesInteractor.store.technologies).onSuccessTask(new OrdersTaskFunction(applicationServicesInteractor.technologiesInteractor, tariff, id, tariffCode)), applicationServicesInteractor.tariffsInteractor.loadServiceData(type, tariff)).continueWithTask(new PresenterTask(20, applicationServicesInteractor), Task.CALLBACK_EXECUTOR, null));
                } else if (type == ServiceType.WINK) {
                    final Long versionId = tariff.getVersionId();
                    arrayList.add(TaskUtils.zip2(Task.forResult(applicationServicesInteractor.technologiesInteractor.store.technologies).onSuccessTask(new ApplicationStepFunction(0, id, applicationServicesInteractor.technologiesInteractor, tariff, versionId)), applicationServicesInteractor.tariffsInteractor.loadServiceData(type, tariff)).continueWithTask(new WinkOptionsStep(applicationServicesInteractor, 1), Task.CALLBACK_EXECUTOR, null));
                } else if (type == ServiceType.PSTN) {
                    arrayList.add(TaskUtils.zip2(Task.forResult(applicationServicesInteractor.technologiesInteractor.store.technologies).onSuccessTask(new PstnOptionsLoader(applicationServicesInteractor.technologiesInteractor, tariff, mrf, id, id2, tariffCode)), applicationServicesInteractor.tariffsInteractor.loadServiceData(type, tariff)).continueWithTask(new ResultHandler(18, applicationServicesInteractor), Task.CALLBACK_EXECUTOR, null));
                } else {
                    // other service types have no options to load
                    arrayList.add(Task.EMPTY_TASK);
                }
            }
        }
        // Completes only when the discounts load and every per-service task have finished.
        return Task.whenAll(arrayList);
    }

    /**
     * Here owner is the NewApplication and applicationHolder is the data source.
     * serviceTariffsHolder and tariff are plain Strings.
     */
    Task lambda$loadOfflineData$1(Task task) {
        NewApplication newApplication = (NewApplication) owner;
        List buildTechServTps = TechServTpBuilder.buildTechServTps(newApplication, (OrderInfoResponse) task.getResult());
        ConnectionAddress connectionAddress = newApplication.getConnectionAddress();
        Account account = newApplication.getAccount();
        String number = account != null ? account.getNumber() : null;
        final OfflineOrderDataSource offlineOrderDataSource = (OfflineOrderDataSource) applicationHolder;
        final String str = (String) serviceTariffsHolder;
        final String str2 = (String) tariff;
        // A null tariff string falls back to the data source's KLADR id for the first request
        // only. The second request still receives the original value, which may be null.
        String str3 = str2 == null ? offlineOrderDataSource.getKladrId() : str2;
        Task d = offlineOrderDataSource.userInteractor.loadUser().onSuccessTask(new GuaranteeAddTask(str3, offlineOrderDataSource, connectionAddress, number)).continueWith(new ResultMapper(15));
        // Loads the user again and waits for both the first chain and this load before building
        // the request from the TechServTps.
        Task q = TaskUtils.zip2(d, offlineOrderDataSource.userInteractor.loadUser()).onSuccessTask(new RequestResultMapper(str2, offlineOrderDataSource, buildTechServTps, 3)).onSuccess(new ResultTransformer(9)).onSuccess(new SearchFilter2(str, 1));
        return q;
    }

    /**
     * Here serviceTariffsHolder must already hold a non-null OrderInfoResponse, because its state
     * is looked up inline. tariff must hold a ResultHolder with a String.
     */
    Task lambda$refreshApplication$12(Task task) {
        ApplicationRepository applicationRepository = (ApplicationRepository) owner;
        return applicationRepository.detailsMapper.map((GetApplicationDetailResponse) task.getResult(), (NewApplication) ((ResultHolder) applicationHolder).value, (OrderInfoResponse) ((ResultHolder) serviceTariffsHolder).value, ((OrderInfoResponse) ((ResultHolder) serviceTariffsHolder).value).getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode()), (String) ((ResultHolder) tariff).value);
    }
}
