package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;
import backend.DeliveryApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethodType;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewAppDevicesReadyFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The ready tab's save: a filled take-away order is sent; the server keeps it and the agent
 * is told its number. A second order for the same client's phone is held with a question.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderSaveTest {

    DeliveryApplication application;
    List<Long> kept;

    /** The address as the devices tab's address search fills it: a house in Moscow. */
    public static void moscowAddress(DeliveryApplication application) {
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        application.getConnectionAddress().setRegion(moscow);
        application.getConnectionAddress().setCity(new City());
        application.getConnectionAddress().setStreet(new Street());
        application.getConnectionAddress().setHouse(new House());
    }

    /** The devices tab as its address search and equipment screens fill it: Moscow, one new router. */
    static void fillTheDevicesTab(DeliveryApplication application) {
        moscowAddress(application);
        OrderDevice router = DeliveryBasketTest.device("Роутер Wi-Fi", SaleSchema.Type.LUMP, 500000, 1);
        DeviceCategory category = new DeviceCategory();
        category.setId("5");
        router.setCategory(category);
        router.setId("701");
        router.setCondition(new DeviceCondition(1, "Новое"));
        application.getChooseDevices().add(router);
    }

    @Before
    public void fillTheApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        kept = new ArrayList<>(DeliveryApi.orders.keySet());
        application = DeliveryApplication.getInstance();
        application.clearAll();
        fillTheDevicesTab(application);

        application.getSubscriber().setLastName("Иванов");
        application.getSubscriber().setFirstName("Пётр");
        application.getSubscriber().setPhone("9161234567");
        application.getPersonalData().setLastName("Иванов");
        application.getPersonalData().setFirstName("Пётр");

        // The period tab's choice: take away from the sales office tomorrow.
        application.setMethodType(DeliveryMethodType.TAKEAWAY);
        application.setDeliveryType(DeliveryType.PICKUP);
        application.setTakeAwayOrg(DeliveryRulesTest.await(AppComponentHolder.component.deliveryOrgsInteractorProvider.get()
                .getOrgsList(true)).getTakeAwayOrgs().get(0));
        application.setDateTakeAway(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        application.setComment("Позвонить заранее");
    }

    @After
    public void restore() {
        DeliveryApi.orders.keySet().retainAll(kept);
        application.clearAll();
    }

    FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", NewAppDevicesReadyFragment.class.getName());
        intent.putExtras(extras);
        FragmentActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    static String dialogText(FragmentActivity activity) {
        DeliveryRulesTest.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageDialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        return String.valueOf(dialog.getArguments().getCharSequence("message_string"));
    }

    @Test
    public void theOrderIsSavedOnTheServerAndItsNumberShown() {
        FragmentActivity activity = open();

        activity.findViewById(R.id.submit).performClick();

        String message = dialogText(activity);
        assertEquals(kept.size() + 1, DeliveryApi.orders.size());
        Long id = DeliveryApi.orders.keySet().stream().filter(k -> !kept.contains(k)).findFirst().get();
        assertEquals("Заявка на доставку № " + id + " создана", message);
        JsonObject order = DeliveryApi.orders.get(id).getAsJsonObject("deliveryOrder");
        assertEquals("7700000000000", order.get("klRegion").getAsString());
        assertEquals(401, order.getAsJsonObject("organizationDelivery").get("organizationId").getAsInt());
        assertEquals(701, order.getAsJsonArray("device").get(0).getAsJsonObject().get("deviceId").getAsInt());
        assertEquals("Позвонить заранее", order.getAsJsonObject("paramStr").get("comment").getAsString());
    }

    @Test
    public void aSecondOrderForTheSameClientAsksFirst() {
        open().findViewById(R.id.submit).performClick();
        DeliveryRulesTest.waitUntil(() -> DeliveryApi.orders.size() == kept.size() + 1);

        FragmentActivity activity = open();
        activity.findViewById(R.id.submit).performClick();

        assertTrue(dialogText(activity), dialogText(activity).startsWith("Найдены заявки на доставку этому клиенту"));
        assertEquals(kept.size() + 1, DeliveryApi.orders.size());
    }
}
