package app.order2;

import app.repository.ApplicationRepository;

import bolts.Task;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import android.util.Pair;
import app.fonts.SortComparator;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import order.EquipmentRepository;

/**
 * What the equipment order's step sources read (written from its caller,
 * FeatureFactoryRouter.OrderFactory): the devices the agent may order, with their price versions,
 * and the order info (conditions, validity periods) from its cache.
 */
public final class OrderDeviceRepository {

    /** The order info, cache first. */
    public interface OrderInfoCache {
        Task<OrderInfoResponse> load();
    }

    public final OrderInfoCache cache;
    public final EquipmentRepository devices;

    public OrderDeviceRepository(ApplicationRepository applicationRepository) {
        this.cache = applicationRepository::loadOrderInfo;
        this.devices = new EquipmentRepository(applicationRepository.provider);
    }

    public Task<List<Device>> loadDevices() {
        return devices.loadDevices();
    }

    /**
     * The order's condition step (ContinuationMapper's case 3): the conditions of the device's
     * price versions that the order info knows, each once, sorted.
     */
    public static List<Condition> conditionsOf(Task task) {
        int i = 0;
        // The pair's first value must be a Device and its second an OrderInfoResponse, or
        // the cast fails.
        Device device = (Device) ((Pair) task.getResult()).first;
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((Pair) task.getResult()).second;
        // The set stores a condition only once even when several price versions point to
        // it. This depends on DeviceCondition equality.
        HashSet hashSet = new HashSet();
        if (CollectionUtils.isNotEmpty(device.getPriceVersions())) {
            Iterator<PriceVersion> it = device.getPriceVersions().iterator();
            while (it.hasNext()) {
                // A price version whose condition id has no match in the order info is
                // dropped.
                DeviceCondition conditionById = orderInfoResponse.getConditionById(it.next().getConditionId());
                if (conditionById != null) {
                    hashSet.add(conditionById);
                }
            }
        }
        ArrayList arrayList = new ArrayList(hashSet);
        // Sorting happens after the set is copied, because HashSet iteration order is
        // arbitrary.
        Collections.sort(arrayList, new SortComparator(2));
        ArrayList arrayList2 = new ArrayList();
        // With no matching conditions the result is an empty list, never null.
        if (!CollectionUtils.isEmpty(arrayList)) {
            int size = arrayList.size();
            while (i < size) {
                DeviceCondition deviceCondition = (DeviceCondition) arrayList.get(i);
                Condition condition = new Condition();
                condition.setId((long) deviceCondition.getId());
                condition.setName(deviceCondition.getName());
                arrayList2.add(condition);
                i++;
            }
        }
        return arrayList2;
    }
}
