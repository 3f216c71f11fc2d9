/*
 * Dispatches a bolts Task continuation to one of eight branches, chosen by an integer kind fixed
 * at construction, with three untyped arguments whose types depend on that kind. Several branches
 * just forward the finished task to a presenter, interactor or use-case method. The others do the
 * work inline: matching mobile lines to SIM tariffs and chaining one continuation per line,
 * unpacking an application detail response into holders, and reserving selected devices for a
 * take-away organisation. The caller must pass arguments of the types the chosen branch casts to,
 * or then throws ClassCastException.
 */
package app.config.gsm;

import kotlin.Pair;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import app.clientservice.ServiceOptionsFunction;
import app.concurrent.ThreadPools;
import app.delivery3.CreditControlCheckInteractor;
import app.delivery3.ReserveDeviceInteractor;
import app.messages2.BaseMessage;
import app.messages2.ConfirmMessage;
import app.messages2.TextMessage;
import app.order2.ApplicationChecks;
import app.order2.ApplicationStepFunction;
import app.order2.CheckPackageOfferInteractor;
import app.order2.InternetOptionsLoader;
import app.order2.NewApplicationInteractor;
import app.order2.OrderInteractor;
import app.order2.PstnOptionsLoader;
import app.order2.ServiceOptionsInteractor;
import app.order2.UriFileResolver;
import app.repository.ApplicationRepository;
import app.routelist.housecard.ResultMapper;
import app.search2.EquipmentSearchUseCase;
import app.ui.AppProperties;
import app.ui.DisplayFormats;

import bolts.Continuation;
import bolts.Task;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.bean.MobileBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ControlError;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.CreditControlsResult;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.FixClientInfoKt;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.OrgType;
import com.evrevex.mobileagent.io.model.Param;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequestKt;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.ReserveDeviceRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ResponseMapper;
import com.evrevex.mobileagent.util.TariffPair;

import functions.TaskFunctions;

import app.holder.ResultHolder;

import options.IptvOptionsLoader;

import tuple.Tuple2;
import tuple.Tuple3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Task continuations of several screens and interactors; {@link #kind} selects which one runs.
 */
public final class DeliveryTask implements Continuation {
    /**
     * Branch selector read by then; 0 to 6 pick a specific case, and any other value runs the
     * device-reservation branch.
     */
    public final int kind;
    /**
     * The meaning of these three arguments depends on kind, and each branch casts them to the
     * types it expects; for kind 1, first is the OrderInteractor, second the mobile line list and
     * third the list handed to each UriFileResolver.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DeliveryTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Runs the branch for kind against the finished task; branches that call task.getResult()
     * assume the previous task succeeded with a result of the type they cast to.
     */
    @Override
    public final Object then(Task task) {
        // Shared empty result, used only by the reservation branch when there is nothing to
        // reserve.
        EmptyList emptyList = EmptyList.INSTANCE;
        switch (this.kind) {
            case 0:
                // Delegates to the presenter, passing the task along with the client data and a
                // string argument.
                return ((MvnoClientTypePresenter) this.first).onClientFound(task, (ClientData) this.second, (String) this.third);
            case 1: {
                OrderInteractor orderInteractor = (OrderInteractor) this.first;
                List tariffMobileList = (List) this.second;
                // The previous task's result is the list of tariff categories, each holding its
                // own list of SIM tariffs.
                List tariffs = (List) task.getResult();
                // Starts from an already completed task so each matched line can be appended with
                // continueWithTask, which makes the per-line resolvers run one after another
                // instead of in parallel.
                Task chain = Task.forResult(null);
                Iterator mobileIterator = tariffMobileList.iterator();
                while (mobileIterator.hasNext()) {
                    MobileBean mobile = (MobileBean) mobileIterator.next();
                    // First pass: the first tariff, in category order, whose id equals the line's
                    // tarPlanId wins; a null plan id or an empty tariff list skips the search.
                    String planId = mobile.tarPlanId;
                    TariffPair tariffPair = null;
                    if (planId != null && !CollectionUtils.isEmpty(tariffs)) {
                        Iterator categoryIterator = tariffs.iterator();
                        while (true) {
                            if (!categoryIterator.hasNext()) {
                                break;
                            }
                            TariffCategorySim tariffCategorySim = (TariffCategorySim) categoryIterator.next();
                            List<TariffSim> categoryTariffs = tariffCategorySim.getTariffs();
                            if (CollectionUtils.isNotEmpty(categoryTariffs)) {
                                Iterator<TariffSim> tariffIterator = categoryTariffs.iterator();
                                while (true) {
                                    if (!tariffIterator.hasNext()) {
                                        break;
                                    }
                                    TariffSim model = tariffIterator.next();
                                    if (planId.equals(model.getId())) {
                                        tariffPair = new TariffPair(model, tariffCategorySim);
                                        break;
                                    }
                                }
                                // Stop scanning further categories once a match is found, so the
                                // earliest category keeps priority.
                                if (tariffPair != null) {
                                    break;
                                }
                            }
                        }
                    }
                    // Not found by id: look the plan up by its PS id
                    if (tariffPair == null) {
                        // The second pass compares the same tarPlanId field with each tariff's
                        // getPsId, again taking the first match in category order.
                        String psPlanId = mobile.tarPlanId;
                        if (psPlanId != null && !CollectionUtils.isEmpty(tariffs)) {
                            Iterator categoryIterator = tariffs.iterator();
                            while (true) {
                                if (!categoryIterator.hasNext()) {
                                    break;
                                }
                                TariffCategorySim tariffCategorySim2 = (TariffCategorySim) categoryIterator.next();
                                List<TariffSim> categoryTariffs = tariffCategorySim2.getTariffs();
                                if (CollectionUtils.isNotEmpty(categoryTariffs)) {
                                    Iterator<TariffSim> tariffIterator = categoryTariffs.iterator();
                                    while (true) {
                                        if (!tariffIterator.hasNext()) {
                                            break;
                                        }
                                        TariffSim model2 = tariffIterator.next();
                                        if (psPlanId.equals(model2.getPsId())) {
                                            tariffPair = new TariffPair(model2, tariffCategorySim2);
                                            break;
                                        }
                                    }
                                    if (tariffPair != null) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Lines with no match in either pass are skipped without error; with three
                    // lines of which one matches, only one UriFileResolver is chained.
                    if (tariffPair != null) {
                        TariffSim tariffSim = (TariffSim) tariffPair.first;
                        TariffCategorySim tariffCategorySim3 = (TariffCategorySim) tariffPair.second;
                        // The same third-argument list is passed to every resolver in the chain,
                        // so they all work on one shared list.
                        ArrayList tariffModels = (ArrayList) this.third;
                        chain = chain.continueWithTask(new UriFileResolver(orderInteractor, tariffSim, tariffCategorySim3, mobile, tariffModels, 0));
                    }
                }
                // With no matching lines this is just the initial completed task; makeVoid drops
                // the last resolver's result either way.
                return chain.makeVoid();
            }
            case 2:
                // Ignores the task and the first argument; the result comes from the static
                // credit-control requirement for the application and properties.
                return app.order2.OrderInteractor2.requireCreditControls((NewApplication) this.second, (AppProperties) this.third);
            case 3: {
                ResultHolder holder = (ResultHolder) this.first;
                ResultHolder orderHolder = (ResultHolder) this.second;
                ResultHolder infoHolder = (ResultHolder) this.third;
                // The response is stored in the first holder before validation, so it stays there
                // even when the order check below throws.
                GetApplicationDetailResponse response = (GetApplicationDetailResponse) task.getResult();
                holder.value = response;
                OrderBean orderBean = response.getOrder();
                if (orderBean == null) {
                    // Throwing inside the continuation faults the returned task with this message.
                    throw new BaseMessage("Произошла ошибка получения данных");
                }
                orderHolder.value = orderBean;
                List<TechnologyInfo> techData = orderBean.techData;
                if (techData == null) {
                    // A missing technology list is treated as empty instead of failing.
                    techData = Collections.EMPTY_LIST;
                }
                // The order info is taken from the third holder as it stands when this runs, and
                // passed as is to the transform.
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) infoHolder.value;
                // Wraps the transformed list in an already completed task.
                return Task.forResult(TechnologyInfo.transform(techData, orderInfoResponse));
            }
            case 4: {
                // Delegates to the interactor with the service type and tariff plan.
                return ((NewApplicationInteractor) this.first).offeredTechnologies(task, (ServiceType) this.second, (TariffPlan) this.third);
            }
            case 5: {
                // Note the argument order here: second is the use case, while first is the list
                // passed to it.
                return ((EquipmentSearchUseCase) this.second).collectEquipment(task, (ArrayList) this.first, (ClientSearchParams) this.third);
            }
            case 6: {
                // Converts the previous task's triplet result using the delivery application and
                // the credit-control request.
                return ((CreditControlCheckInteractor) this.first).toControlIndicatorInfo(
                        (org.javatuples.Triplet) task.getResult(), (DeliveryApplication) this.second, (CheckCreditControlsRequest) this.third);
            }
            default: {
                // Any kind other than 0 to 6 lands here.
                DeliveryPeriodPresenter presenter = (DeliveryPeriodPresenter) this.first;
                TakeAwayOrg deliveryAnketaOrg = (TakeAwayOrg) this.second;
                String id2 = deliveryAnketaOrg.getId();
                ReserveDeviceInteractor reserveDeviceInteractor = presenter.reserveInteractor;
                // Reservation happens only when the organisation has an id and at least one device
                // is selected; otherwise the task completes with an empty list.
                if (id2 != null) {
                    ArrayList selectedDeviceIdList = (ArrayList) this.third;
                    if (!selectedDeviceIdList.isEmpty()) {
                        // The middle request field is left null.
                        ReserveDeviceRequest request = new ReserveDeviceRequest(id2, null, selectedDeviceIdList);
                        // Sends the request and maps the raw response on success, then runs the
                        // follow-up continuation on the network executor; a failure skips both
                        // steps and faults the returned task.
                        Task reserveTask = reserveDeviceInteractor.provider.execute(request, null).onSuccess(new ResponseMapper(8));
                        TaskFunctions continuation = new TaskFunctions(25, reserveDeviceInteractor);
                        ThreadPoolExecutor executor = ThreadPools.networkExecutor;
                        return reserveTask.onSuccessTask(continuation, executor, null);
                    }
                }
                return Task.forResult(emptyList);
            }
        }
    }
}
