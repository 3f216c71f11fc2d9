/*
 * Runs one of sixteen callbacks from a single Bolts continuation: the constructor stores an
 * integer selector plus two untyped objects, and then() casts those objects to the types its
 * branch expects. From there, then() either hands off to a method on one of them or builds a new
 * task chain. Some branches read the incoming task's result or fault state; others ignore it and
 * start fresh from Task.forResult. Because the object types are bound only by the selector, a
 * wrong pairing surfaces as a ClassCastException inside then(), which Bolts reports as a faulted
 * task rather than failing at construction.
 */
package app.rx.operators;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import E9.u_2;
import kotlin.collections.EmptyList;

import app.ui.ResultMapper;

import cache.CachePolicy;
import cache.RequestSigner;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.ContractType;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.Documents;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.BackendStrategy;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetBonusByModelRequest;
import com.evrevex.mobileagent.net.entity.GetPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchTariffRequest;
import com.evrevex.mobileagent.net.entity.device.DeviceOrder;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PhoneUtils;

import app.holder.ResultHolder;

import app.order2.ApplicationServicesInteractor;
import app.order2.OfflineRequestsInteractor;
import app.order2.ApplicationStepFunction;
import app.order2.ConditionSchemaCallback;
import app.order2.NewApplicationInteractor;
import app.order2.OrderStepFunction;
import app.order2.RequestResultMapper;
import app.order2.ResultCapture;
import app.order2.UriFileResolver;

import app.delivery3.ControlIndicatorInteractor;
import app.delivery3.CreditControlCheckInteractor;

import app.device.pricing.OfflineOrderDataSource;
import app.device.pricing.OnlineOrderDataSource;

import app.application.logic.SearchPresenter2;
import app.application.logic.SimCardInteractor;

import app.webcomponent.WebComponentParams;
import app.webcomponent2.WebComponentLoader;

import app.config2.UserContext;

import app.equipment.EquipmentOrderData;

import app.repository.NotificationRepository;

import app.data.CacheErrorWriter;
import app.data.CacheValueWriter;
import app.data.FileDataSource;
import app.data.RamDataSource;
import app.data.RemoteDataSource;

import app.storage.FileWriteTask;

import app.documents.contract.ApplicationDataSetterTask;
import app.documents.contract.ApplicationRepository;

import app.work.Defaults;

import app.notifications.TaskFunction;

import app.myapplications.MyApplicationsTask;

import app.mvno.address.ResponseHandler;

import app.delivery3.SearchFilter2;

import app.listeners.TaskContinuation;

import lorvolia.DispatchFunction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;

import ru.rt.webcomponent.PresetProperty;
import ru.rt.webcomponent.Property;
import ru.rt.webcomponent.TechAvInfoEntity;
import ru.rt.webcomponent.WebComponentConfig;
import ru.rt.webcomponent.model.auth.Authorization;
import ru.rt.webcomponent.model.entities.Poc;

/**
 * Task continuation that runs one of several callbacks, chosen by {@code kind}.
 */
public final class TaskDispatcher implements Continuation {
    /**
     * Selects the branch in then(); cases 0 to 14 are explicit, and any other value, negative ones
     * included, falls to the default branch, which expects an ApplicationRepository target and
     * ApplicationData argument.
     */
    public final int kind;
    /**
     * Receiver or state holder for the chosen branch; its runtime type must match what that branch
     * casts it to.
     */
    public final Object target;
    /**
     * Second input whose type also depends on kind; in case 12 it is itself a Task and becomes the
     * return value.
     */
    public final Object argument;

    /**
     * Nothing is validated here, so a mismatched kind, target or argument is only detected when
     * then() runs.
     */
    public TaskDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(Task task) throws Exception {
        switch (kind) {
            case 0: {
                TechnologiesPresenter owner0 = (TechnologiesPresenter)this.target;
                ServiceType service0 = owner0.params.getServiceType();
                ConfirmationAction action = owner0.confirmationAction;

                ResultHolder infoHolder = new ResultHolder();

                // Case 0 ignores the incoming task and starts from the interactor's cached order
                // info; the same infoHolder is passed to all three continuations, so it is the
                // state they share, and the final mapping runs on Task.UI_THREAD_EXECUTOR with no
                // cancellation token.
                return Task.forResult(owner0.interactor.dataCache.orderInfo).onSuccess(new ResultCapture(infoHolder, 0))
                        .onSuccessTask(new UriFileResolver(owner0.interactor, infoHolder, service0, (Technology)this.argument, action, 1))
                        .onSuccess(new RequestResultMapper(infoHolder, service0, (Technology)this.argument, 0), Task.UI_THREAD_EXECUTOR, null);
            }
            case 1:
                // The incoming task and both lists are handed over unchanged; the returned value
                // becomes this continuation's result.
                return OfflineRequestsInteractor.sortOut(task, (ArrayList) this.target, (ArrayList) this.argument);
            case 2: {
                return ((ApplicationServicesInteractor)this.target).removeEquipment(task, (ArrayList)this.argument);
            }
            case 3: {
                OrderInfoResponse info = (OrderInfoResponse)((ResultHolder)this.argument).value;
                ServiceType serviceType = (ServiceType)this.target;

                // The category id taken from typeInfo is the value each service's product type
                // must equal to be selected below.
                ServiceTypeInfo typeInfo = ServiceTypeInfo.get(serviceType, info);

                // The previous task's result must be a List of ServiceInfo; a null or empty list
                // skips the search and yields null.
                List<ServiceInfo> services = (List<ServiceInfo>) task.getResult();
                if (CollectionUtils.isNotEmpty(services)) {
                    for (ServiceInfo si : services) {
                        // First match wins and entries with a null product type are skipped; e.g.
                        // with category 3 and product types null, 5, 3, 3 the third entry is
                        // returned, and intValue avoids comparing Integer objects by identity.
                        if (si.getTypeProduct() != null && si.getTypeProduct().intValue() == typeInfo.getCategoryId()) {
                            return si;
                        }
                    }
                }

                // No match is not an error: the task completes successfully with a null result.
                return null;
            }
            case 4: {
                return NewApplicationInteractor.requirementsOf(task, (ResultHolder)this.argument);
            }
            case 5: {
                CreditControlCheckInteractor interactor = ((ControlIndicatorInteractor)this.target).creditControlCheckInteractor;

                // The incoming task is ignored; a succeeded TRUE task is used only to run
                // ApplicationStepFunction with selector 5 against the credit check interactor and
                // delivery application.
                return Task.forResult(Boolean.TRUE).onSuccess(new ApplicationStepFunction(5, interactor, (DeliveryApplication)this.argument));
            }
            case 6: {
                // Roles are swapped compared with most cases: the data source is the argument and
                // the order data the target, and the incoming task is passed through.
                return ((OnlineOrderDataSource) this.argument).chooseSaleSchema((EquipmentOrderData) this.target, task);
            }
            case 7: {
                EquipmentOrderData owner1 = (EquipmentOrderData)this.target;
                Task task1 = task;
                Long equipmentId = owner1.getEquipmentId();
                Condition condition = owner1.condition;
                // A sale schema is loaded only when none is set yet and both equipment id and
                // condition are known; otherwise the incoming task is returned as is.
                if (owner1.saleSchema == null && equipmentId != null && condition != null) {
                    // The cast keeps only the low 32 bits of the condition's long id.
                    Integer conditionId = (int) condition.getId().longValue();
                    OfflineOrderDataSource source = (OfflineOrderDataSource) this.argument;
                    // The original task is passed into ConditionSchemaCallback together with the
                    // order data, and the chained load replaces task1 as the returned task.
                    task1 = source.loadSaleSchema(equipmentId, conditionId, source.getOptions(), owner1.getOrderParams())
                            .onSuccessTask(new ConditionSchemaCallback(owner1, task, 1));
                }

                return task1;
            }
            case 8: {
                // The previous result must be a List of DeviceOrder; it is filtered with the
                // string argument.
                return ((app.order3.DeviceOrdersInteractor) this.target).filterOrders((List<DeviceOrder>) task.getResult(), (String) this.argument);
            }
            case 9:
                return ((SearchPresenter2) this.target).applyClient(task, (FixClientInfo) this.argument);
            case 10:
                return ((SimCardInteractor)this.target).applyCost(task, (Tariff)this.argument);
            case 11:
                return ((WebComponentLoader) this.target).buildConfig(task, (WebComponentParams) this.argument);
            case 12: {
                // When task.isFaulted() is false the holder takes the task's string; otherwise it falls
                // back to the POC of the order held by argument. Either way the argument task is
                // what continues the chain.
                if (!task.isFaulted())
                    ((ResultHolder) this.target).value = (String) task.getResult();
                else
                    ((ResultHolder) this.target).value = ((GetApplicationDetailResponse)((Task)this.argument).getResult()).getOrder().poc;

                return this.argument;
            }
            case 13: {
                NotificationRepository owner1 = (NotificationRepository)this.target;

                // Case 13 walks every list stored in the repository's response cache and applies a
                // DispatchFunction with selector 4, bound to the argument list, to each one.
                Iterable values = (Iterable) owner1.responseCache.values();
                // Kotlin's collectionSizeOrDefault uses the collection's size, or 10 when the
                // Iterable is not a Collection, as the initial capacity.
                ArrayList results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(values, 10));
                for (List events : (Iterable<List>) values) {
                    O9.a_2.j(events, new DispatchFunction(4, (ArrayList)this.argument));
                    results.add(Unit.INSTANCE);
                }

                // Returns a succeeded TRUE regardless of the incoming task or how many cached
                // lists were processed.
                return Task.forResult(Boolean.TRUE);
            }
            case 14:
                // Delegates caching of the incoming task's outcome to the data source, keyed by
                // the request held in argument.
                return ((RemoteDataSource)this.target).cacheResult((BaseRequest) this.argument, task);
            default: {
                // The default branch collects up to four independent load chains that fill in
                // details of an MVNO application, all based on its first SIM card.
                ApplicationRepository owner1 = (ApplicationRepository)this.target;

                ApplicationData applicationData = (ApplicationData)this.argument;
                Application mvnoApplication = applicationData.getApplication();
                String regionId = String.valueOf(applicationData.getOrderBean().regionMVNO);
                String orgId = mvnoApplication.getOrganization().getId();

                ArrayList<Task> tasks = new ArrayList<>();

                // Only the first SIM card is used; with a null or empty list no tasks are added
                // and Task.whenAll of the empty list completes at once.
                List<SimCard> simCards = mvnoApplication.getSimCards();
                if (CollectionUtils.isNotEmpty(simCards)) {
                    SimCard simCard = simCards.get(0);
                    Tariff tariff = simCard.getTariff();
                    // The tariff is looked up only when its id is known but its name is missing;
                    // cost and applicationData are captured for the last continuation of that
                    // chain.
                    if (tariff.getId() != null && tariff.getName() == null) {
                        Long cost = tariff.getCost();
                        String tariffId = tariff.getId();

                        SearchTariffRequest request = new SearchTariffRequest();
                        request.setRegionId(regionId);
                        request.setOrgId(orgId);
                        // Uses the cache first and the network only on a miss; ResultMapper 15 and
                        // SearchFilter2 with the tariff id run before TaskContinuation 14 receives
                        // the result.
                        tasks.add(owner1.provider
                                .load(request, CachePolicy.CACHE_ELSE_NETWORK)
                                .onSuccess(new ResultMapper(15))
                                .onSuccess(new SearchFilter2(tariffId, 2))
                                .onSuccess(new TaskContinuation(14, cost, applicationData)));
                    }

                    Device selectedDevice = simCard.getSelectedDevice();
                    // With a selected device that has an id, a DeviceModelEntity is built locally
                    // from its id, model and cost, so this chain makes no request.
                    if (selectedDevice != null && selectedDevice.getId() != null) {
                        DeviceModelEntity deviceModelEntity = new DeviceModelEntity();
                        deviceModelEntity.setId(selectedDevice.getId());
                        deviceModelEntity.setName(selectedDevice.getModel());
                        deviceModelEntity.setCost(selectedDevice.getCost());
                        Task deviceTask = Task.forResult(deviceModelEntity).onSuccess(new MyApplicationsTask(10, applicationData));
                        tasks.add(deviceTask);

                        // A bonus lookup is added only when the selected device also carries a
                        // service id, which is handed to TaskFunction 4 after the response is
                        // mapped.
                        if (selectedDevice.getServiceId() != null) {
                            String deviceModelId = selectedDevice.getId();
                            String serviceId = selectedDevice.getServiceId();

                            GetBonusByModelRequest request = new GetBonusByModelRequest();
                            request.setModelId(deviceModelId);

                            tasks.add(
                                    owner1.provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                                            .onSuccess(new ContinuationMapper(17))
                                            .onSuccess(new TaskFunction(4, serviceId))
                                            .onSuccess(new ApplicationDataSetterTask(applicationData, 0)));
                        }
                    }

                    // The package offer request is sent for every application with at least one
                    // SIM card, using the normalized federal number and a null cache policy.
                    tasks.add(owner1.provider
                            .load(new GetPackageOfferRequest(PhoneUtils.normalizePhone(simCard.getFederalNumber())), null)
                            .onSuccess(new ResponseHandler(7, mvnoApplication)));
                }

                // The combined task finishes only after every collected chain does; Bolts marks it
                // faulted if any chain faulted, and it carries no result value.
                return Task.whenAll(tasks);
            }
        }
    }
}
