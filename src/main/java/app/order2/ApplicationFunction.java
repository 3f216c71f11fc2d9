/*
 * Runs one of eleven numbered continuation steps or a default step, chosen by caseIndex, casting
 * owner and input to the types that step needs. The three-argument constructor lets the caller
 * pick the index, while the two-holder constructor fixes it at 8. Most steps hand the task, or
 * values drawn from owner and input, to a method of the owner and return whatever it returns. The
 * result can therefore be a plain value or another Task meant for onSuccessTask chaining. An index
 * paired with arguments of the wrong types fails with ClassCastException when then runs.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.Department;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.SearchDeviceRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.ui.feature.subscriber.departments.DepartmentsPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ContinuationMapper;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import app.application.logic.RepositoryHolder;
import cache.CachePolicy;
import app.data.RequestCache;
import app.delivery3.CreditControlCheckInteractor;
import app.dispatch.ResultHandler;
import app.equipment.EquipmentOrderData;
import app.holder.ResultHolder;
import app.internal.AppHelper;
import app.mapping.ServiceInfoMapper;
import app.messages2.ConfirmMessage;
import app.messages2.TextMessage;
import app.order3.SalesInteractor;
import app.repository.ApplicationRepository;
import app.routelist7.RouteListManager;
import android.util.Pair;
import view.DepartmentsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

public final class ApplicationFunction
implements bolts.Continuation {

    /**
     * Selects the branch in then. Any value outside 0 to 10 falls to the default branch, which
     * expects owner to be a RouteListManager and input a HouseInfo.
     */
    public final int caseIndex;
    /**
     * The object whose method or fields the chosen step uses; its required type depends on
     * caseIndex.
     */
    public final Object owner;
    /**
     * The extra argument captured at construction; its required type also depends on caseIndex.
     */
    public final Object input;

    public ApplicationFunction(int caseIndex, Object owner, Object input) {
        super();
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.input = input;
    }

    /**
     * Used only for case 8, which writes the OrderSettings half of the incoming pair into input
     * and the OrderInfoResponse half into owner. Mind the argument order: input comes first.
     */
    public ApplicationFunction(ResultHolder input, ResultHolder owner) {
        caseIndex = 8;
        this.input = input;
        this.owner = owner;
    }

    // Each case is a continuation step of a different owner class.
    @Override
    public final Object then(bolts.Task task) {
        // Only cases 9 and 1 assign this variable; every other case returns directly.
        bolts.Task result = null;
        switch (caseIndex) {
            case 10:
                return ((DepartmentsPresenter) owner).showDepartments(task, (String) input);
            case 9: {
                ApplicationRepository applicationRepository = (ApplicationRepository)owner;
                // getClass() only forces a NullPointerException if the owner is null, before any
                // request is built.
                applicationRepository.getClass();
                ResultHolder holder = (ResultHolder)input;
                // The id comes from the NewApplication already in the holder, so an earlier step
                // must have filled holder.value before this continuation runs.
                String id = ((NewApplication)holder.value).getId();
                GetApplicationDetailRequest request = new GetApplicationDetailRequest(id);
                CachePolicy cachePolicy = CachePolicy.NETWORK_ONLY;
                result = applicationRepository.provider.load(request, cachePolicy);
                return result;
            }
            case 8: {
                // The task's result must be a Pair of OrderSettings and OrderInfoResponse. Each
                // half goes to its own holder so later steps can read both, and the pair itself is
                // passed on unchanged.
                OrderSettings orderSettings = (OrderSettings)((Pair)task.getResult()).first;
                ResultHolder holder = (ResultHolder)input;
                holder.value = orderSettings;
                OrderInfoResponse infoResponse  = (OrderInfoResponse)((Pair)task.getResult()).second;
                ResultHolder holder1 = (ResultHolder) owner;
                holder1.value = infoResponse;
                return (Pair)task.getResult();
            }
            case 7:
                return ((RepositoryHolder)owner).removeSimCard(task, (SimCard)input);
            case 6:
                // Case 6 is forwarded to a fresh DeviceResolver built with the same index, owner
                // and input.
                return new DeviceResolver(6, owner, input).then(task);
            case 5:
                return ((CreditControlCheckInteractor) owner).checkPassed((DeliveryApplication) input);
            case 4: {
                TariffPlansInteractor target = (TariffPlansInteractor)owner;
                target.getClass();
                // The task must hold the loaded entity list, and input the search query;
                // filterEntities returns a new sorted list and leaves the original untouched.
                List entities = (List)task.getResult();
                String query = (String)input;
                return TariffPlansInteractor.filterEntities(query, entities);
            }
            case 3: {
                return ((ApplicationServicesInteractor)owner).loadBundleTariffs((TariffPlan)input);
            }
            case 2: {
                ApplicationServicesInteractor target = (ApplicationServicesInteractor)owner;
                PackageOffer offer = (PackageOffer)input;
                String offerString = offer.getTarId();
                return target.serviceRepository.loadTariff(offerString);
            }
            case 1: {
                ServiceDirectoryChecker checker = (ServiceDirectoryChecker)owner;
                checker.getClass();
                EquipmentOrderData orderData = (EquipmentOrderData)input;
                EquipmentTypeEntity equipmentType = orderData.equipmentType;
                // If a condition is already set or no equipment type is chosen, the incoming task
                // is returned as is and nothing is loaded.
                if (orderData.condition != null || equipmentType == null) return task;
                Long typeId = equipmentType.getId();
                // The type id goes to a ResultHandler run on an already finished empty-list task.
                // Its result is zipped with the repository's full load so both arrive together at
                // ContinuationMapper, and ConditionSchemaCallback then receives the order data and
                // the original task.
                bolts.Task emptyTask = bolts.Task.forResult(Collections.emptyList());
                bolts.Task typeIdTask = emptyTask.onSuccess(new ResultHandler(23, typeId));
                bolts.Task loadTask = checker.interactor.repository.loadAll();
                bolts.Task zipped = TaskUtils.zip2(typeIdTask, loadTask);
                result = zipped.onSuccess(new ContinuationMapper(3));
                bolts.Continuation callback = new ConditionSchemaCallback(orderData, task, 0);
                result = result.onSuccessTask(callback);
                return result;
            }
            case 0: {
                ServiceInfoInteractor serviceInteractor = (ServiceInfoInteractor)owner;
                serviceInteractor.getClass();
                // The task must hold the services list, and holder.value an OrderInfoResponse
                // stored by an earlier step; both are handed to ServiceInfoMapper.
                List services = (List)task.getResult();
                ResultHolder holder = (ResultHolder)input;
                OrderInfoResponse orderInfo = (OrderInfoResponse)holder.value;
                // Only checks that accountsInteractor is non-null; its value isn't otherwise used
                // in this step.
                serviceInteractor.accountsInteractor.getClass();
                return ServiceInfoMapper.toServiceInfoModels(services, orderInfo);
            }
            default: {
                // Reached by any caseIndex not listed above, including negative values.
                return ((RouteListManager)owner).loadFlatComments((HouseInfo)input);
            }
        }
    }
}
