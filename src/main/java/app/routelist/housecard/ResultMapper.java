/*
 * Maps a finished bolts Task to the value the next step in a chain needs, with kind choosing among
 * cases 0 to 28 plus a default. Most kinds cast getResult() to a response type and take one field
 * from it. Some sort or wrap the result, and several hand the task to a static helper elsewhere.
 * Only kind 25 checks isFaulted, so the other kinds rely on the task holding a result of the
 * expected type.
 */
package app.routelist.housecard;

import app.routelist7.RouteListManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.delivery.OrderDetail;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.routelist.Comment;
import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.net.entity.CheckPackageOfferRequest;
import com.evrevex.mobileagent.net.entity.GetOrderDeviceResponse;
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequest;
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequestKt;
import com.evrevex.mobileagent.net.entity.GetUserRewardRequest;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.ReserveAddRequest;
import com.evrevex.mobileagent.net.entity.SaveDocumentRequest;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.SearchCityRequest;
import com.evrevex.mobileagent.net.entity.device.SearchDeviceRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchGuaranteeEquipmentRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetGsmStatsRequest;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;
import com.evrevex.mobileagent.net.entity.reward.UserReward;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetTerritorySupervisorReportRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetFlatStateRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetPorchStateRequest;

import app.comments.SortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.messages2.BaseMessage;

import ru.rt.webcomponent.model.entities.Poc;

import app.search2.ClientSearchInteractor;

import tuples.Tuple2;
import tuples.Tuple4;

public final class ResultMapper implements bolts.Continuation {
    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object then(bolts.Task task) {
        ArrayList mapped;
        switch (this.kind) {
            case 0:
                return com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter.workerInfoOrNull(task);
            case 1:
                // Kind 1 always yields a one-element list built from the template's data.
                return CollectionsKt.listOf(new Poc(((Template) task.getResult()).getData()));
            case 2:
                // Kind 2 needs at least two items: with [a, b, c] it returns Tuple2(a, b) and
                // drops c, while a shorter list throws IndexOutOfBoundsException.
                List list = (List) task.getResult();
                return new Tuple2<>(list.get(0), list.get(1));
            case 3:
                return com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods.DeliveryMethodsPresenter.accountDeliveryMethods(task);
            case 4:
                return app.order2.OrderInteractor.toSellers(task);
            case 5:
                return com.evrevex.mobileagent.ui.ApplicationDevicePresenter.withDeliveryData(task);
            case 6:
                // Kind 6 copies only the id into a fresh OrderSaveResult. String.valueOf renders
                // whatever getId returns as text, so a numeric id 42 becomes "42".
                OrderSaveResult orderSaveResult = new OrderSaveResult();
                orderSaveResult.id = String.valueOf(((OrderSaveRequest.Response) task.getResult()).getId());
                // Wraps the result with Task.forResult rather than returning it bare.
                return bolts.Task.forResult(orderSaveResult);
            case 7:
                return app.order2.CheckPackageOfferInteractor.offerData(task);
            case 8:
                // Kind 8 passes the antecedent task through unchanged, so the next step sees that
                // same task, including any fault.
                return task;
            default:
                // Java matches case labels by value, not position, so this default serves only
                // kinds outside 0 to 28 even though it sits before case 9.
                return (List) ((GetHouseCommentsRequest.Response) task.getResult()).getResult();
            case 9:
                List list2 = (List) task.getResult();
                // Kind 9 sorts the task's own list in place and returns that same list, so anyone
                // else holding the result sees the new order.
                Collections.sort(list2, new SortComparator(3));
                return list2;
            case 10:
                return com.evrevex.mobileagent.ui.feature.statistics.StatisticsPresenter.statusStats(task);
            case 11:
                return app.order2.SearchSource.toList(task);
            case 12:
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 13:
                return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
            case 14:
                return app.order2.UserRewardSource.rewardOf(task);
            case 15:
                Object items = task.getResult();
                // Unlike kind 9, sortedWith builds a new sorted list and leaves the original
                // untouched.
                return CollectionsKt.sortedWith((Iterable) items, ClientSearchInteractor.COMPARATOR);
            case 16:
                return (SearchGuaranteeEquipmentRequest.Response) task.getResult();
            case 17:
                return (CheckCreditControlsRequest.CreditControlsResultEntity) ((CheckCreditControlsRequest.Response) task.getResult()).getResult();
            case 18:
                return (List) ((SearchDeviceRequest.Response) task.getResult()).getResult();
            case 19:
                // The boolean results here and in kinds 21 to 23 are boxed, because then returns
                // Object.
                return ((ReserveAddRequest.Result) task.getResult()).isSet();
            case 20:
                return app.routelist6.TerritoryRequestAction.toReport(task);
            case 21:
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            case 22:
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            case 23:
                // Only the first element's success is reported; an empty list throws
                // IndexOutOfBoundsException.
                return ((SetPorchStateRequest.Data) ((List) ((SetPorchStateRequest.Response) task.getResult()).getResult()).get(0)).isSuccess();
            case 24:
                return app.order2.CitySearchFilter.cities(task);
            case 25:
                // A faulted task yields an empty list instead of throwing. Otherwise the text is
                // split on commas, so "a,b,c" gives [a, b, c]. split drops trailing empty pieces,
                // so "a,b," gives [a, b], and Arrays.asList returns a fixed-size list.
                return !task.isFaulted() ? Arrays.asList(((SaveDocumentRequest.Response) task.getResult()).getResult().split(",")) : Collections.emptyList();
            case 26:
                return ((GetWorkerDataRequest.Response) task.getResult()).getWorkerInfo();
            case 27:
                // Kind 27 ignores the task and always returns a new Data.
                return new SetFlatStateRequest.Data();
            case 28:
                // Kind 28 is the only case that breaks out instead of returning, so its value
                // reaches the shared return below.
                mapped = RouteListManager.withoutNotes(task);
                break;
        }
        return mapped;
    }
}
