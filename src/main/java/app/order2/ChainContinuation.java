/*
 * A single Bolts Continuation whose kind picks one of seven steps, with target and argument cast
 * to whatever that step needs. The steps copy a task's result into order state (client info,
 * tariff options), filter or map a list result, or hand off to an interactor or repository method.
 * Kinds 0 to 5 are matched exactly and any other value falls to the comment-setting step, so the
 * caller must pair each kind with the target and argument types that step casts to.
 */
package app.order2;

import app.application.logic.RepositoryHolder;
import app.search2.ClientSearchInteractor;
import app.delivery3.ControlIndicatorInteractor;
import app.delivery3.DeliveryTermsInteractor;
import app.holder.ResultHolder;
import app.mapping.TariffMapper;
import bolts.Task;
import bolts.Continuation;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.DeliveryTerms;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

// Continuations chained after tasks; kind selects the step.
public final class ChainContinuation implements Continuation {

    /**
     * Selects the step in then(); a target or argument of the wrong type for that step makes its
     * cast fail when the task completes.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ChainContinuation(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object then(Task t) {
        switch (kind) {
            // Kind 0: target is the order interactor and argument the next task; a faulted
            // offer-check task does not stop the chain, it only skips copying client info, and the
            // product-data task is returned either way.
            case 0: {
                OrderInteractor self = (OrderInteractor) target;
                Task productData = (Task) argument;

                if (!t.isFaulted()) {
                    CheckPackageOfferInteractor.CheckPackageOfferResult result = (CheckPackageOfferInteractor.CheckPackageOfferResult) t.getResult();
                    self.deviceRepository.application.getClientData().setClientInfo(result.data.getClientInfo());
                }
                return productData;
            }
            // Kind 1: t must hold a map from service type to raw option lists; each list is mapped
            // onto the application's matching service, and a type whose service is absent from the
            // application, or any type other than the three below, is skipped.
            case 1: {
                ResultHolder applicationHolder = (ResultHolder) argument;
                NewApplication application = (NewApplication) applicationHolder.value;

                Map result = (Map) t.getResult();
                for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
                    ServiceType serviceType = (ServiceType) entry.getKey();
                    List options = (List) entry.getValue();

                    if (serviceType == ServiceType.INTERNET) {
                        ServiceInternet service = (ServiceInternet) application.getService(serviceType);
                        if (service != null) {
                            service.setOptions(TariffMapper.toTariffOptions(options));
                        }
                    } else if (serviceType == ServiceType.IPTV) {
                        ServiceIptv service = (ServiceIptv) application.getService(serviceType);
                        if (service != null) {
                            service.setOptions(TariffMapper.toTariffOptions(options));
                        }
                    } else if (serviceType == ServiceType.PSTN) {
                        // PSTN options go through toPstnTariffOptions rather than the
                        // toTariffOptions mapper shared by the other two types.
                        ServicePstn service = (ServicePstn) application.getService(serviceType);
                        if (service != null) {
                            service.setOptions(TariffMapper.toPstnTariffOptions(options));
                        }
                    }
                }
                // The options are set in place on the application held by the ResultHolder, so
                // this step has no result of its own.
                return null;
            }
            // Kind 2: argument is the filter string applied to the device list from t, and the
            // filtered list becomes this step's result.
            case 2: {
                List deviceList = (List) t.getResult();

                return TariffPlansInteractor.filterEntities((String) argument, deviceList);
            }
            // Kind 3 passes the task itself, not its result, so technologiesOf decides how to read
            // it.
            case 3: {
                return ((NewApplicationInteractor) target).technologiesOf(t, (ServiceTypeInfo) argument);
            }
            // Kind 4 ignores t and starts loading client services for the delivery application in
            // argument.
            case 4:
                return ((ControlIndicatorInteractor) target).loadClientServices((DeliveryApplication) argument);
            // Kind 5: here target is a DeliveryType rather than an owner object; with the string
            // argument it derives plan dates from the list result.
            case 5:
                return DeliveryTermsInteractor.planDatesOf((List) t.getResult(), (DeliveryType) target, (String) argument);
            // Every other kind, including negative values, lands here.
            default: {
                return ((RepositoryHolder) target).setComment(t, (String) argument);
            }
        }
    }
}
