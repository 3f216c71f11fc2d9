package app.ui;

import com.evrevex.mobileagent.util.CollectionUtils;
import model.values.TariffCategoryHolder;

import java.util.Collection;
import java.util.List;

public final class LoadTariffsCallback implements b1.g_2 {
    @Override
    public final Object a(b1.h task) throws Exception {
        W8.c_2 eventBus = W8.c_2.b();
        List list = (List) task.l();
        TariffCategoryHolder holder = new TariffCategoryHolder(0);
        holder.categories = list;
        // The holder is posted even when empty, so the tariff spinners reach ERROR.
        eventBus.h(holder);
        if (CollectionUtils.isEmpty((Collection) task.l())) {
            W8.c_2.b().e(new DeviceOrderFragment.MessageEvent("Заказ SIM-карт для данного региона недоступен. Отсутствуют доступные тарифы"));
            // Throws after the message, so a region with no tariffs ends this step with an
            // exception.
            throw new Exception();
        }
        return null;
    }
}
