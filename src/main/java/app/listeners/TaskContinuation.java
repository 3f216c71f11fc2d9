/*
 * Continues a bolts Task with one of eighteen behaviours chosen by kind, using target and argument
 * as context objects whose types depend on kind. Most cases forward the finished task to a
 * presenter or interactor method. Others write results into shared holders or Kotlin ObjectRefs as
 * a side effect, or build and return a further Task. The value returned may therefore be a plain
 * result or a Task to chain on. The three fields are set once in the constructor, so one instance
 * runs the same case on every call.
 */
package app.listeners;

import app.application.logic.ApplicationSimState;
import app.application.logic.TariffsInteractor;
import app.clientsearch.ClientSearchView;
import app.clientservice.ServiceOptionsFunction;
import app.concurrent.ThreadPools;
import app.data.FileDataSource;
import app.data.RequestCache;
import app.device.pricing.RefValueMapper;
import app.dispatch.ResultHandler;
import app.equipment.EquipmentOrderData;
import app.equipment2.TaskResultMapper;
import app.order2.DiscountsTask;
import app.order2.OfflineRequestsInteractor;
import app.order2.OrderInteractor2;
import app.order2.OrderTask;
import app.order2.QueryFilterContinuation;
import app.order2.SaleSchemaCallback;
import app.order2.ServiceDirectoryChecker;
import app.order3.SalesInteractor;
import app.presenter.PresenterTaskCallback2;
import app.routelist6.RouteListHouseRepository;
import app.routelist7.CacheRemoveCall;
import app.routelist7.CacheTrimAction;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.ui.DisplayFormats;
import app.ui.adapters.SearchView2;
import app.view.PromoProductsView;

import cache.CacheTask;
import cache.CachePolicy;
import cache.RequestSigner;

import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.InstallationInfo;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.mvno.ApplicationData;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.ApiException2;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.SearchSimListRequest;
import com.evrevex.mobileagent.net.entity.SearchTariffRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesPresenter;
import com.evrevex.mobileagent.ui.feature.passwordchange.PasswordChangePresenter;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ThreadPoolExecutor;

public final class TaskContinuation implements bolts.Continuation {
    /**
     * Picks the case in then: 0 to 16 select one branch each, and every other value runs the
     * password-change default.
     */
    public final int kind;
    /**
     * Context whose type depends on kind. It is usually the presenter or interactor that is
     * called, but it is a list in kind 7, an ObjectRef in kinds 4 and 16, a result holder in kind
     * 12 and a Long cost in kind 14.
     */
    public final Object target;
    /**
     * Second context object; in kinds 7 and 16 it is the object whose method is called, with
     * target passed as the parameter.
     */
    public final Object argument;

    public TaskContinuation(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object then(bolts.Task task) {
        Object target = this.target;
        Object argumentToRun = this.argument;
        switch (kind) {
            
case 0:
                return ((ServiceEntitiesPresenter) target).showResult(task, (String) argumentToRun);
            case 1:
                return ((PromoProductsPresenter) target).showProducts(task, (String) argumentToRun);
            case 2:
                return ((EquipmentEntitiesPresenter) target).onSearchResult(task, (String) argumentToRun);
            case 3:
                ((MainPresenter) target).onInstallationInfoLoaded(task, (NewApplication) argumentToRun);
                return kotlin.Unit.INSTANCE;
            case 4:
                ((kotlin.jvm.internal.Ref.ObjectRef) target).element = ((Ta.a_2) task.getResult()).c;
                ((kotlin.jvm.internal.Ref.ObjectRef) argumentToRun).element = ((Ta.a_2) task.getResult()).d;
                return (Ta.a_2) task.getResult();
            case 5:
                OrderInteractor2 orderInteractor2 = (OrderInteractor2) target;
                // getClass() is called only to throw NullPointerException early when target is
                // null.
                orderInteractor2.getClass();
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Ta.a_2) task.getResult()).c;
                ((app.holder.ResultHolder) argumentToRun).value = orderInfoResponse;
                NewApplication newApplication2 = (NewApplication) ((Ta.a_2) task.getResult()).d;
                ConnectionAddress connectionAddress = newApplication2.getConnectionAddress();
                House house = connectionAddress.getHouse();
                String flat = connectionAddress.getFlat();
                // Only a new application (no id) with both house and flat known loads house
                // services; otherwise the application is returned as an already completed task.
                if (newApplication2.getId() == null && house != null && flat != null) {
                    // continueWithTask runs DiscountsTask whether or not the earlier steps
                    // succeeded, unlike the onSuccess steps before it.
                    task = orderInteractor2.servicesInteractor.getHouseServices(house.id, false).onSuccess(new QueryFilterContinuation(flat, 2)).onSuccessTask(new OrderTask(orderInteractor2, house, flat, 0)).continueWithTask(new DiscountsTask(newApplication2, 0));
                } else {
                    task = bolts.Task.forResult(newApplication2);
                }
                return task;
            case 6:
                ServiceDirectoryChecker serviceDirectoryChecker = (ServiceDirectoryChecker) target;
                serviceDirectoryChecker.getClass();
                EquipmentOrderData equipmentOrderData = (EquipmentOrderData) argumentToRun;
                EquipmentTypeEntity equipmentType = equipmentOrderData.equipmentType;
                Condition condition = equipmentOrderData.condition;
                // A sale schema is looked up only when none is set and both type and condition are
                // chosen; otherwise the incoming task is returned as is.
                if (equipmentOrderData.saleSchema == null && equipmentType != null && condition != null) {
                    // The chain starts from a completed empty list. SaleSchemaCallback receives
                    // the incoming task, because Java evaluates the argument before task is
                    // reassigned.
                    task = bolts.Task.forResult(Collections.EMPTY_LIST).onSuccess(new ResultHandler(23, equipmentType.getId())).onSuccess(new PresenterTaskCallback2(20, condition.getId())).onSuccess(new TaskResultMapper(4)).onSuccessTask(new SaleSchemaCallback(equipmentOrderData, task, 0));
                }
                return task;
            case 7:
                // Roles are swapped here: the interactor comes from argument and the list from
                // target.
                return ((OfflineRequestsInteractor) argumentToRun).refreshIfAllSent((ArrayList) target);
            case 8:
                // Builds a fresh InteractorContinuation with kind 8 and the same context on every
                // call, and runs it on this task.
                return new app.interaction.InteractorContinuation(8, target, argumentToRun).then(task);
            case 9:
                return ((ApplicationSimState) target).loadSims((SearchSimListRequest) argumentToRun);
            case 10:
                return ((TariffsInteractor) target).loadTariffs((SearchTariffRequest) argumentToRun);
            case 11:
                RouteListHouseRepository routeListHouseRepository = (RouteListHouseRepository) target;
                routeListHouseRepository.getClass();
                // Unboxing the id throws NullPointerException when argument is null.
                long id = (Long) argumentToRun;
                HouseDocumentNotifier houseDocumentNotifier = routeListHouseRepository.advertisingRepository;
                houseDocumentNotifier.getClass();
                CacheRemoveCall removeCall = new CacheRemoveCall(houseDocumentNotifier, id);
                ThreadPoolExecutor executor = ThreadPools.networkExecutor;
                // The cache removal runs on the bolts background executor, and
                // ServiceOptionsFunction(3) is applied only if the removal succeeds.
                bolts.Task removeTask = bolts.Task.call(removeCall, bolts.Task.BACKGROUND_EXECUTOR).onSuccess(new ServiceOptionsFunction(3));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(removeTask, "onSuccess(...)");
                // The trim action is built for the same house id as the removal above.
                CacheTrimAction trimAction = new CacheTrimAction(houseDocumentNotifier, id);
                java.util.concurrent.Executor uiExecutor = bolts.Task.UI_THREAD_EXECUTOR;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uiExecutor, "ui(...)");
                return A0.j_2.k(removeTask, trimAction, uiExecutor);
            case 12:
                boolean cached = task.isFaulted();
                app.holder.ResultHolder resultHolder2 = (app.holder.ResultHolder) target;
                bolts.Task task4 = (bolts.Task) argumentToRun;
                // The string result is used when task.isFaulted() is not set. Otherwise the value comes
                // from the order in task4's result. task4 is returned on both paths.
                if (!cached) {
                    resultHolder2.value = (String) task.getResult();
                    return task4;
                }
                // On this path the task's own result is not read; task4 must hold a
                // GetApplicationDetailResponse whose order is non-null.
                resultHolder2.value = ((GetApplicationDetailResponse) task4.getResult()).getOrder().poc;
                return task4;
            case 13:
                return ((RequestCache) target).loadFromDisk((BaseRequest) argumentToRun, task);
            case 14:
                Tariff tariff2 = (Tariff) task.getResult();
                // A null tariff gets no cost but is still passed to setTariff, and setTariff's
                // return value becomes the result.
                if (tariff2 != null) {
                    tariff2.setCost((Long) target);
                }
                return ((ApplicationData) argumentToRun).setTariff(tariff2);
            case 15:
                return ((ClientSearchPresenter) target).onDataLoaded(task, (ClientSearchParams) argumentToRun);
            case 16:
                // As in kind 7, the roles are swapped: the manager is argument, and target is the
                // ObjectRef passed to saveHouses.
                return ((RouteListManager) argumentToRun).saveHouses((kotlin.jvm.internal.Ref.ObjectRef) target);
            default:
                return ((PasswordChangePresenter) target).onPasswordChangeResult(task, (String) argumentToRun);
        }
    }
}
