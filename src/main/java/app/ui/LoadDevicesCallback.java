/*
 * Posts the loaded device list as a sticky OrderDeviceList for DeviceOrderFragment's model
 * spinner; on an empty or null list it also posts a warning and throws, so the task fails.
 */
package app.ui;

import com.evrevex.mobileagent.util.CollectionUtils;
import model.values.OrderDeviceList;

import java.util.Collection;
import java.util.List;

public final class LoadDevicesCallback implements bolts.Continuation {
    @Override
    public final Object then(bolts.Task task) throws Exception {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new OrderDeviceList((List) task.getResult()));
        if (CollectionUtils.isEmpty((Collection) task.getResult())) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceOrderFragment.MessageEvent("В данной категории отсутствует доступное оборудование"));
            throw new Exception();
        }
        return null;
    }
}
