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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class DeviceResolver implements bolts.Continuation {
    public final Long typeId;
    public final int kind;

    @Override
    public final Object then(bolts.Task task) throws Exception {
        switch (kind) {
            case 0: {
                for (Device device : (List<Device>) task.getResult()) {
                    Long deviceTypeId = device.getTypeId().longValue();
                    if (AccountComparator.equalIds(this.typeId, deviceTypeId)
                            && CollectionUtils.isNotEmpty(device.getPriceVersions())
                            && ((PriceVersion) device.getPriceVersions().get(0)).getValidityPeriod() != null) {
                        return device;
                    }
                }
                throw new BaseMessage("Оборудование не найдено");
            }
            default: {
            Pair orderData = (Pair) task.getResult();
            OrderInfoResponse orderResponse = (OrderInfoResponse) orderData.second;
            orderData = (Pair) task.getResult();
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
            if (model != null && model.getPriceVersions() != null) {
                HashSet set = new HashSet();
                for (PriceVersion version : model.getPriceVersions()) {
                    DeviceCondition condition = orderResponse.getConditionById(version.getConditionId());
                    if (condition != null) {
                        set.add(condition);
                    }
                }
                list = new ArrayList(set);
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
    }
}
