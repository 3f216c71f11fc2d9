/*
 * Bolts continuation that does one of three device steps, picked by kind. Kind 6 turns the loaded
 * worker info into a cache-first device search for the query. Kind 0 picks the first usable device
 * of the wanted type from a device list. Every other kind takes a pair of model list and order
 * info and returns the conditions offered for the wanted model. The first constructor sets only
 * the type id and the second only the owner and input, so each kind must be built with the
 * constructor whose fields it reads.
 */
package app.order2;

import app.fonts.SortComparator;
import app.messages2.BaseMessage;
import android.util.Pair;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.data.RequestCache;
import app.order3.SalesInteractor;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.device.SearchDeviceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class DeviceResolver implements bolts.Continuation {
    public final Long typeId;
    public final int kind;
    public final Object owner;
    public final Object input;

    @Override
    public final Object then(bolts.Task task) throws Exception {
        switch (kind) {
            case 6: {
                SalesInteractor salesInteractor = (SalesInteractor)this.owner;
                RequestCache requestCache = salesInteractor.getProvider();
                // The worker's data, loaded before this step, give the region (its first organisation region).
                List<WorkerInfo.OrganizationRegion> regions = ((WorkerInfo) task.getResult()).getOrganizationRegion();
                WorkerInfo.OrganizationRegion organizationRegion = CollectionUtils.isNotEmpty(regions) ? regions.get(0) : null;
                // Without an organization region, the search runs with a null kladr. The search is
                // cache-first.
                String kladr = organizationRegion != null ? organizationRegion.getKladr() : null;
                String query = (String)this.input;
                bolts.Task result = requestCache.load(new SearchDeviceRequest(query, kladr, 10, 0), CachePolicy.CACHE_ELSE_NETWORK);
                return result;
            }
            case 0: {
                for (Device device : (List<Device>) task.getResult()) {
                    Long deviceTypeId = device.getTypeId().longValue();
                    // A device qualifies only if its type id equals the wanted one and its first
                    // price version carries a validity period; later price versions are not looked
                    // at. For example, with type id 5, a type-5 device whose first price version
                    // has no validity period is skipped and the loop moves on.
                    if (AccountComparator.equalIds(this.typeId, deviceTypeId)
                            && CollectionUtils.isNotEmpty(device.getPriceVersions())
                            && ((PriceVersion) device.getPriceVersions().get(0)).getValidityPeriod() != null) {
                        return device;
                    }
                }
                // An empty list, or one with no qualifying device, fails the task with this
                // message instead of returning null.
                throw new BaseMessage("Оборудование не найдено");
            }
            default: {
            Pair orderData = (Pair) task.getResult();
            OrderInfoResponse orderResponse = (OrderInfoResponse) orderData.second;
            orderData = (Pair) task.getResult();
            // The pair's first element is the model list and its second the order info; a null
            // model list leaves no model and so an empty result.
            List models = (List) orderData.first;
            Model model = null;
            if (models != null) {
                for (Object item : models) {
                    if (AccountComparator.equalIds(this.typeId, ((Model) item).getId())) {
                        model = (Model) item;
                        break;
                    }
                }
            }
            List list;
            // No model with the wanted id, or a model without price versions, yields the shared
            // immutable empty list, so callers must not add to it.
            if (model != null && model.getPriceVersions() != null) {
                // The set drops conditions that several price versions share, as far as
                // DeviceCondition's equality decides; condition ids the order info does not know
                // are skipped.
                HashSet set = new HashSet();
                for (PriceVersion version : model.getPriceVersions()) {
                    DeviceCondition condition = orderResponse.getConditionById(version.getConditionId());
                    if (condition != null) {
                        set.add(condition);
                    }
                }
                list = new ArrayList(set);
                // Sorting gives the result a defined order instead of the set's iteration order.
                Collections.sort(list, new SortComparator(3));
            } else {
                list = Collections.EMPTY_LIST;
            }
            return list;
            }
        }
    }

    public DeviceResolver(int kind, Long typeId)
    {
        super();
        this.typeId = typeId;
        this.kind = kind;
        this.owner = null;
        this.input = null;
    }

    /** Case 6: the sale's device search by serial (owner the SalesInteractor, input the query). */
    public DeviceResolver(int kind, Object owner, Object input) {
        this.typeId = null;
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }
}
