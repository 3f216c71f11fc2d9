package app.ui;

import com.evrevex.mobileagent.util.CollectionUtils;
import model.values.OrderDeviceList;

import java.util.Collection;
import java.util.List;

public final class LoadDevicesCallback implements b1.g_2 {
    @Override
    public final Object a(b1.h task) throws Exception {
        // The list is posted even when empty, so the fragment can switch its spinners to ERROR.
        W8.c_2.b().h(new OrderDeviceList((List) task.l()));
        if (CollectionUtils.isEmpty((Collection) task.l())) {
            W8.c_2.b().e(new DeviceOrderFragment.MessageEvent("В данной категории отсутствует доступное оборудование"));
            // Throws after posting, so an empty list ends this step with an exception.
            throw new Exception();
        }
        return null;
    }
}
