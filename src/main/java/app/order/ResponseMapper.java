/*
 * Converts a finished Bolts task into the value the next continuation step needs, picking one of
 * twenty conversions by the kind fixed at construction. Any kind above 18 or below 0 falls to the
 * comments conversion. Inside this method only kinds 0 and 9 look at isFaulted; the other direct
 * cases call getResult and cast or unwrap it, and a few pass the whole task to static helpers.
 */
package app.order;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.evrevex.mobileagent.io.model.MrfRegion;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.net.NetResult;
import com.evrevex.mobileagent.net.entity.CheckGuaranteeAvailableRequest;
import com.evrevex.mobileagent.net.entity.SearchAndCheckClientStationaryRequest;
import com.evrevex.mobileagent.net.entity.SearchClientInfoByIdResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictResponseKt;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModelsRequest;
import com.evrevex.mobileagent.net.entity.promo.SalePromoRequest;
import com.evrevex.mobileagent.net.entity.routelist.CreateFlatNoteRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetFlatsCommentsRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHouseStatsRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetHouseStateRequest;
import com.evrevex.mobileagent.net.entity.routelist.SetPorchStateRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.device.pricing.DeviceModelComparator;
import app.ui.adapters.DeviceOrderComparator;

public final class ResponseMapper implements bolts.Continuation {
    @Override
    public final Object then(bolts.Task task) {
        // One instance always applies the same conversion, since kind is final.
        switch (this.kind) {
            case 0:
                // Gives null instead of the list when task.isFaulted() is true.
                return (List) (!task.isFaulted() ? task.getResult() : null);
            case 1:
                // Kinds 1, 2, 7, 10, 15 and 16 hand over the whole task, so how a fault is treated
                // is decided by those helpers.
                return com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter.toNetResult(task);
            case 2:
                return com.evrevex.mobileagent.ui.NavDrawerPresenter.isGuaranteeOffered(task);
            case 3:
                // Kinds 3, 4 and 5 only cast the result; 4 and 5 behave the same.
                return (OrderSettings) task.getResult();
            case 4:
                return (List) task.getResult();
            case 5:
                return (List) task.getResult();
            case 6:
                // Kinds 6 and 8 unwrap the client list from their response types.
                return ((SearchAndCheckClientStationaryRequest.Response) task.getResult()).getClients();
            case 7:
                return app.device.pricing.OnlineOrderDataSource.deviceModelsOf(task);
            case 8:
                return ((SearchClientInfoByIdResponse) task.getResult()).getClients();
            case 9:
                // Gives false when task.isFaulted() is true, without reading the result.
                return task.isFaulted() ? false : ((Boolean) task.getResult()).booleanValue();
            case 10:
                return com.evrevex.mobileagent.ui.feature.promo.search.ProductSearchFilter.products(task);
            case 11:
                // Kind 11 yields the success flag of the house state result. Kind 12 reads only
                // the first porch result, so an empty result list throws
                // IndexOutOfBoundsException.
                return ((SetHouseStateRequest.Response) task.getResult()).getResult().isSuccess();
            case 12:
                return ((SetPorchStateRequest.Data) ((List) ((SetPorchStateRequest.Response) task.getResult()).getResult()).get(0)).isSuccess();
            case 13:
                return ((GetHouseStatsRequest.Response) task.getResult()).getResult();
            case 14:
                return GetDeliveryDictResponseKt.toDeliveryDict((GetDeliveryDictResponse) task.getResult());
            case 15:
                return app.repository.RegionRepository.regionsOfMacroRegions(task);
            case 16:
                return com.evrevex.mobileagent.ui.feature.promo.issue.SubmitClickListener.message(task);
            case 17:
                // Kind 17 always starts with NumberType.ANY and appends the task's types after it.
                // A result of X and Y gives ANY, X, Y, and a null result gives just ANY.
                ArrayList types = new ArrayList();
                types.add(NumberType.ANY);
                if (task.getResult() != null) {
                    types.addAll((Collection) task.getResult());
                }

                return types;
            case 18:
                return (CreateFlatNoteRequest.Data) ((CreateFlatNoteRequest.Response) task.getResult()).getResult();
            default:
                // The default covers kind 19 and any unlisted value, reading the comments list
                // from the response.
                List result = (List) ((GetFlatsCommentsRequest.Response) task.getResult()).getResult();
                // A null comment list falls back to EmptyList.INSTANCE.
                if (result == null) {
                    result = EmptyList.INSTANCE;
                }
                return result;
        }
    }

    /**
     * Selects the branch in then and is set only by the constructor.
     */
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }
}
