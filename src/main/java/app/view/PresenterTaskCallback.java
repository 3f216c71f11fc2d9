/*
 * Adapts one Bolts continuation type to thirteen numbered follow-up steps, plus a default, for
 * task chains used by presenters, interactors, loaders and repositories. The caller fixes
 * caseIndex, a receiver and an argument at construction. When Bolts calls then with the finished
 * antecedent task, the index picks a branch. That branch casts receiver and argument to the types
 * it expects and forwards them, often with the task. Whatever the branch returns becomes the
 * continuation's result, so a branch that returns a Task lets the chain go on with that task.
 */
package app.view;

import app.order2.NewApplicationInteractor;
import app.presenter.RouteListState;

import runtime.support.ValueHolder;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.Capability;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.LocalRequest;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.net.entity.CottageCheckRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchPackageOfferAccountRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetActiveSellerRequest;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteePresenter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.RouteListPresenter;
import com.evrevex.mobileagent.ui.feature.technologies.TechnologiesPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.order2.OfflineRequestsInteractor;
import app.order2.TechCapabilityInteractor;
import app.order2.InstallationPaymentsLoader;
import app.order2.TechCapabilityLoader;

import app.equipment.EquipmentOrderData;

import app.guarantee.EquipmentGuaranteeView;

import app.providers.OrderOfflineMapper;

import app.tasks.TaskSwitch;

import app.callbacks.CallbackSwitch;

import app.mappers.MapperSwitch;

import cache.CachePolicy;

import android.util.Pair;
import app.order2.OrderInteractor2;
import app.tuple.CreditControlsTuple;

import app.holder.ResultHolder;

import app.documents.contract.SellerRepository;

import app.repository.ApplicationRepository;
import app.repository.CottageRepository;

import app.device.pricing.OnlineOrderDataSource;
import app.device.pricing.OfflineOrderDataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class PresenterTaskCallback implements bolts.Continuation {
    /**
     * Selects the branch in then; values 0 to 12 have their own case, and every other value,
     * negative ones included, takes the default.
     */
    public final int caseIndex;
    /**
     * Either the object the branch acts on, or a data value passed along (cases 4, 9 and 10). Its
     * type is checked only by the cast in then, so a mismatch throws ClassCastException when the
     * task completes, not at construction.
     */
    public final Object receiver;
    public final Object argument;

    public PresenterTaskCallback(int caseIndex, Object receiver, Object argument) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (caseIndex) {
            case 0: {
                return ((PromoSubscriptionsPresenter) receiver).showSubscriptions(task, (String) argument);
            }
            case 1: {
                return ((RouteListPresenter) receiver).onOrderPlansLoaded(task, (kotlin.jvm.internal.Ref.ObjectRef) argument);
            }
            case 2:
                return ((EquipmentGuaranteePresenter) receiver).onSearchResult(task, (String) argument);
            case 3: {
                // reading the static field triggers class initialization
                int requestCode = TechnologiesPresenter.REQUEST_CODE;
                ((TechnologiesPresenter) receiver).getViewState().selectTechnology((Technology) argument);
                // Case 3 updates the view state directly and yields null, so a following
                // continuation receives a null result.
                return null;
            }
            case 4:
                // Case 4 combines the two lists through a static call; nothing is taken from the
                // task.
                return TechCapabilityLoader.offerAnswers((ArrayList) receiver, (ArrayList) argument);
            case 5:
                return ((OrderInteractor2) receiver).toOfflineApplication((OrderOffline) argument, task);
            case 6:
                return ((InstallationPaymentsLoader) receiver).checkCottage(task, (ResultHolder) argument);
            case 7:
                return ((OfflineRequestsInteractor) receiver).postRequest((LocalRequest) argument);
            case 8: {
                return NewApplicationInteractor.pickTechnology(task, (ServiceType) argument);
            }
            case 9: {
                // Roles are reversed here: the argument is the data source, and the receiver is
                // the order data it chooses a sale action for.
                return ((OnlineOrderDataSource) argument).chooseSaleAction((EquipmentOrderData) receiver, task);
            }
            case 10: {
                EquipmentOrderData orderData = (EquipmentOrderData) receiver;
                SaleAction saleAction = orderData.saleAction;
                Long equipmentId = orderData.getEquipmentId();
                Condition condition = orderData.condition;
                SaleSchema saleSchema = orderData.saleSchema;
                // Sale actions are fetched only when none is chosen yet and the equipment,
                // condition and sale schema are all known. Otherwise the incoming task is returned
                // unchanged, so the chain passes straight through.
                if (saleAction == null && equipmentId != null && condition != null && saleSchema != null) {
                    // The condition id is read as a long and narrowed to int for the request, e.g.
                    // 7L becomes 7.
                    Integer conditionId = (int) condition.getId().longValue();
                    Integer saleSchemaId = saleSchema.getId();
                    OfflineOrderDataSource dataSource = (OfflineOrderDataSource) argument;
                    // The load uses the data source's own region id and the order's options. On
                    // success a CallbackSwitch with case 8 receives the order data and the
                    // original task, and this chained task replaces the one returned.
                    task = dataSource.loadSaleActions(equipmentId, conditionId, saleSchemaId, dataSource.getRegionId(),
                            orderData.getOptions()).onSuccessTask(new CallbackSwitch(8, orderData, task));
                }
                return task;
            }
            case 11: {
                // reading the static field triggers class initialization
                return ((MyApplicationsPresenter) receiver).showSearchResult(task, (ResultHolder) argument);
            }
            case 12: {
                ApplicationRepository repository = (ApplicationRepository) receiver;
                // The argument holder's value must be a NewApplication; its id keys the detail
                // request.
                GetApplicationDetailRequest request = new GetApplicationDetailRequest(
                        ((NewApplication) ((ResultHolder) argument).value).getId());
                // Executes with the NETWORK_ONLY cache policy; whatever the request manager's
                // execute returns becomes the continuation's result.
                CachePolicy policy = CachePolicy.NETWORK_ONLY;
                return repository.requestManager.execute(request, policy);
            }
            default:
                // The default targets the ApplicationRepository in app.documents.contract, not the
                // app.repository one used in case 12, so receivers for the two must not be
                // swapped.
                return ((app.documents.contract.ApplicationRepository) receiver).loadActiveSeller((ResultHolder) argument);
        }
    }
}
