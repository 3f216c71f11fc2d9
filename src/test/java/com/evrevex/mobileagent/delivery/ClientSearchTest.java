package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import cache.SerialStorage;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;
import com.evrevex.mobileagent.ui.feature.delivery.clientsearch.ClientSearchFragment;
import com.evrevex.mobileagent.ui.feature.delivery.solralia.SolraLiaFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The delivery flow's client search. The method is picked, the service number entered,
 * the client found on the server; the client's service chosen becomes the application's client,
 * and the parameters are kept in SerialStorage when the screen pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientSearchTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        AppComponentHolder.component.serialStorageProvider.get().delete("delivery_client_search_params");
        DeliveryApplication.getInstance().clearAll();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        DeliveryApplication.getInstance().getConnectionAddress().setRegion(moscow);
    }

    @Test
    public void aClientFoundByServiceNumberBecomesTheApplicationsClient() {
        ActivityController<FactoryActivity> controller = findByServiceNumber("84951234567");
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        // The client's service, chosen on the next screen, comes back and is the application's client.
        activity.findViewById(R.id.avaliable_flats).performClick();
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        ClientSearchParams asked = (ClientSearchParams) choose.intent.getSerializableExtra("params");
        assertEquals("84951234567", asked.getValue());
        FixClientInfo client = new Gson().fromJson("{\"account\":\"77001234567\",\"deviceNumber\":\"84951234567\"}", FixClientInfo.class);
        shadow.receiveResult(choose.intent, Activity.RESULT_OK, new Intent().putExtra("payload", (Serializable) client));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("84951234567", DeliveryApplication.getInstance().getFixClientInfo().getDeviceNumber());
        assertEquals("84951234567", ((ItemView) activity.findViewById(R.id.avaliable_flats)).textView.getText().toString());

        controller.pause();
        SerialStorage storage = AppComponentHolder.component.serialStorageProvider.get();
        DeliveryRulesTest.waitUntil(() -> storage.read("delivery_client_search_params") != null);
        ClientSearchParams kept = (ClientSearchParams) storage.read("delivery_client_search_params");
        assertEquals(ClientSearchMethod.SERVICE_NUMBER, kept.getMethod());
        assertEquals("84951234567", kept.getValue());
    }

    @Test
    public void theFoundClientsServicesAreListedAndAServiceShowsItsDetail() {
        ActivityController<FactoryActivity> search = findByServiceNumber("84951234567");
        search.get().findViewById(R.id.district).performClick();
        Intent opened = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(SolraLiaFragment.class.getName(), opened.getStringExtra("class_name"));
        // The search screen keeps its parameters as it leaves; the services screen searches again with them.
        search.pause();
        DeliveryRulesTest.waitUntil(() -> AppComponentHolder.component.serialStorageProvider.get().read("delivery_client_search_params") != null);

        FactoryActivity services = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        RecyclerView list = services.findViewById(R.id.rv_list);
        DeliveryRulesTest.waitUntil(() -> list.getChildCount() > 0);
        List<String> rows = GuaranteeServiceTest.texts(list);
        assertEquals("ЛС 77001234567 (кредитный)", rows.get(0));
        assertEquals("Домашний интернет", rows.get(1));
        assertTrue(rows.toString(), rows.get(rows.size() - 1).startsWith("ФИО клиента: Петров Пётр Петрович"));

        GuaranteeServiceTest.click(list, "Домашний интернет");
        DeliveryRulesTest.waitUntil(() -> services.findViewById(R.id.dataSection) != null && services.findViewById(R.id.dataSection).isShown());
        List<String> detail = GuaranteeServiceTest.texts(services.findViewById(R.id.dataSection));
        assertTrue(detail.toString(), detail.containsAll(List.of("Домашний интернет", "84951234567", "77001234567 (кредитный)",
                "Москва, ул. Арбат, д. 10, кв. 5", "Нет")));
        assertTrue(detail.toString(), detail.get(detail.size() - 1).contains("4510 123456"));
    }

    @Test
    public void aSearchAnsweredAfterTheNumberChangedLeavesTheNextSearchWithoutAClient() {
        Activity activity = findByServiceNumber("84951234567").get();
        ShadowActivity shadow = shadowOf(activity);
        // The search runs again, and the number is changed before the answer comes.
        activity.findViewById(R.id.next_button).performClick();
        activity.findViewById(R.id.client_search_value_field).performClick();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("payload", "84957654321"));
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.avaliable_flats).isShown());

        // The next client search opens with no client found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        intent.putExtra("class_name", ClientSearchFragment.class.getName());
        Activity next = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        DeliveryRulesTest.waitUntil(() -> next.findViewById(R.id.search_method_field).isShown());
        assertFalse(next.findViewById(R.id.avaliable_flats).isShown());
    }

    /**
     * Opens the client search, picks the service number method, types the number and searches:
     * the screen shows the found client's rows.
     */
    static ActivityController<FactoryActivity> findByServiceNumber(String serviceNumber) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", ClientSearchFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        ActivityController<FactoryActivity> controller = Robolectric.buildActivity(FactoryActivity.class, intent).setup();
        Activity activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);

        ItemView method = activity.findViewById(R.id.search_method_field);
        // The account search is offered: the order info lets the agent see personal data. The
        // picker opens once the methods have loaded.
        DeliveryRulesTest.waitUntil(() -> {
            method.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() != null;
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        assertEquals(3, choices.getCount());
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Номер услуги", ((ItemView) activity.findViewById(R.id.client_search_value_field)).titleView.getText().toString());

        activity.findViewById(R.id.client_search_value_field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals("Номер услуги", edit.intent.getStringExtra("hint"));
        shadow.receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("payload", serviceNumber));
        assertTrue(activity.findViewById(R.id.next_button).isEnabled());

        activity.findViewById(R.id.next_button).performClick();
        DeliveryRulesTest.waitUntil(() -> activity.findViewById(R.id.avaliable_flats).isShown());
        assertFalse(activity.findViewById(R.id.error).isShown());

        return controller;
    }
}
