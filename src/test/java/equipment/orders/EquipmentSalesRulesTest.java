package equipment.orders;

import static org.junit.Assert.assertEquals;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.device.DeviceOrder;
import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.order3.DeviceOrdersInteractor;
import app.ui.item.GenericValueItem;

/**
 * The sale list's rules: only the worker's own sales, newest first; the search matches the model,
 * the operation number or its type; a day header before each day's first sale.
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentSalesRulesTest {

    private static final long DAY = 24L * 3600 * 1000;

    private static DeviceOrder sale(long operationId, String model, String type, long date, long worker) {
        return new DeviceOrder(operationId * 10, null, model, null, null, operationId, type, null, date, null, worker);
    }

    @Test
    public void ownSalesNewestFirstSearchedByAnyFieldAndGroupedByDay() {
        DeviceOrdersInteractor interactor = AppComponentHolder.component.deviceOrdersInteractorProvider.get();
        WorkerInfo worker = new Gson().fromJson("{\"id\":\"7\"}", WorkerInfo.class);
        java.util.Calendar noon = java.util.Calendar.getInstance();
        noon.set(java.util.Calendar.HOUR_OF_DAY, 12);
        long today = noon.getTimeInMillis();
        DeviceOrder older = sale(11, "Роутер", "Продажа", today - 2 * DAY, 7);
        DeviceOrder other = sale(12, "Роутер", "Продажа", today - DAY, 8);
        DeviceOrder newer = sale(13, "Приставка", "Аренда", today, 7);
        DeviceOrder sameDay = sale(14, "Камера", "Аренда", today - 2 * DAY - 3600 * 1000, 7);

        List<DeviceOrder> own = interactor.ownOrders(List.of(older, other, sameDay, newer), worker);
        assertEquals(List.of(newer, older, sameDay), own);

        assertEquals(List.of(older), interactor.filterOrders(own, "11"));
        assertEquals(List.of(newer, sameDay), interactor.filterOrders(own, "аренда"));
        assertEquals(List.of(newer), interactor.filterOrders(own, "прист"));
        assertEquals(own, interactor.filterOrders(own, ""));

        EquipmentOrdersPresenter presenter = AppComponentHolder.component.equipmentOrdersPresenterProvider.get();
        List<Integer> types = new ArrayList<>();
        for (GenericValueItem<?> item : EquipmentOrdersPresenter.buildItems(presenter, own).getItems()) {
            types.add(item.viewType);
        }
        // header, today's sale, header, the two sales of two days ago
        assertEquals(List.of(2, 1, 2, 1, 1), types);
    }
}
