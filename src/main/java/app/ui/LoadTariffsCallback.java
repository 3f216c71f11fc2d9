/*
 * Wraps the loaded tariff systems in a TariffCategoryHolder and posts it as a sticky event for
 * DeviceOrderFragment's tariff system spinner; on an empty or null list it also posts a warning
 * and throws, so the task fails.
 */
package app.ui;

import com.evrevex.mobileagent.util.CollectionUtils;
import model.values.TariffCategoryHolder;

import java.util.Collection;
import java.util.List;

public final class LoadTariffsCallback implements bolts.Continuation {
    @Override
    public final Object then(bolts.Task task) throws Exception {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        List list = (List) task.getResult();
        TariffCategoryHolder holder = new TariffCategoryHolder(0);
        holder.categories = list;
        eventBus.postSticky(holder);
        // The holder is posted before this check, so an empty list still ends loading and the
        // spinners switch to their error state.
        if (CollectionUtils.isEmpty((Collection) task.getResult())) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeviceOrderFragment.MessageEvent("Заказ SIM-карт для данного региона недоступен. Отсутствуют доступные тарифы"));
            throw new Exception();
        }
        return null;
    }
}
