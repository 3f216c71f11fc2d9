package app.order2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.newapp.SummaryTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;
import backend.NewAppApi;

/** An order saved as the summary saves it, loaded back through OrderInteractor as the application it was. */
@RunWith(RobolectricTestRunner.class)
public class OrderSaveTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    @Test
    public void aSavedOrderLoadsBackAsItsApplication() throws Exception {
        long id = save();
        bolts.Task<ApplicationData> load = AppComponentHolder.component.applicationDetailInteractorProvider.get()
                .createApplication(String.valueOf(id));
        await(load);
        NewAppApi.SAVED.remove(id);
        ConnectionAddress address = load.getResult().getApplication().getConnectionAddress();
        assertEquals("7700000000000", address.getRegion().id);
        assertEquals("Тверская", address.getStreet().name);
        assertEquals("12", address.getFlat());
    }

    @Test
    public void aSavedOrderWithADeviceOfNoPaymentTypeLoadsBack() throws Exception {
        long id = save();
        // The order's device card names no payment type, so no sale schema is found for it.
        com.google.gson.JsonObject card = new com.google.gson.JsonObject();
        card.addProperty("deviceId", 501);
        card.addProperty("modelEquipmentName", "Роутер");
        card.addProperty("cost", 100000L);
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        cards.add(card);
        NewAppApi.SAVED.get(id).getAsJsonObject("commonInfo").add("deviceCardFact", cards);
        bolts.Task<ApplicationData> load = AppComponentHolder.component.applicationDetailInteractorProvider.get()
                .createApplication(String.valueOf(id));
        await(load);
        NewAppApi.SAVED.remove(id);
        assertEquals(1, load.getResult().getApplication().getSelectedDevices().size());
        assertEquals("Роутер", load.getResult().getApplication().getSelectedDevices().iterator().next().getDeviceInfo().getModelName());
    }

    /** An application at a seeded house, with its subscriber, saved; the order's id. */
    private static long save() throws Exception {
        SummaryTest.drawUpApplication();

        bolts.Task<OrderSaveResult> save = AppComponentHolder.component.orderInteractorProvider.get()
                .saveOrder(AppProperties.EMPTY, new ConfirmResults());
        await(save);
        return Long.parseLong(save.getResult().id);
    }

    private static void await(bolts.Task<?> task) throws InterruptedException {
        for (int i = 0; i < 400 && !task.isCompleted(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(task.getError()), task.isCompleted() && !task.isFaulted());
    }
}
