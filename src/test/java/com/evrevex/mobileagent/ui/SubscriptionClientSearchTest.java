package com.evrevex.mobileagent.ui;

import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.click;
import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.idle;
import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.SubscriptionServiceData;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch.ClientSearchFragment2;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentDetailFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment.ConnectedEquipmentFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.services.SolraLiaFragment2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.repository.SubscriptionServiceStore;
import backend.Backend;
import backend.SubscriptionApi;
import ui.subscription.SubscriptionServiceFragment;

/**
 * The subscription service's client search: from the subscription screen the agent picks the
 * region, the search method and the service number, searches, and picks the client's service; the
 * subscription screen then serves that client.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class SubscriptionClientSearchTest {

    /** The subscription screen of a logged-in agent with no client chosen yet, and its client search opened. */
    private static MainActivity openClientSearch() {
        SubscriptionServiceStore store = AppComponentHolder.component.subscriptionServiceStoreProvider.get();
        store.reset();
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        click(main.findViewById(R.id.item_container), main.getString(R.string.menu_item_subscription_service));
        click(main.findViewById(R.id.rv_content), "Абонент");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ClientSearchFragment2);
        return main;
    }

    /** The region picked in the region search that the region row opens. */
    private static void pickRegion(MainActivity main, String region) {
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.search_region_view).performClick();
        idle();
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        idle();
        click(picker.findViewById(R.id.results_list), region);
        shadow.receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** The method chosen in the picker that the method row shows; the offered methods. */
    private static List<String> pickMethod(MainActivity main, String method) {
        main.findViewById(R.id.search_method_view).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            offered.add(dialog.getListView().getAdapter().getItem(i).toString());
        }
        dialog.getListView().performItemClick(null, offered.indexOf(method), offered.indexOf(method));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return offered;
    }

    /** The value typed in the editor that the value row opens (the editor screen hands it back). */
    private static void enterValue(MainActivity main, String value) {
        main.findViewById(R.id.search_value_view).performClick();
        idle();
        Intent editor = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("payload", value));
        idle();
    }

    /** The client search in Moscow by a service number, searched. */
    private static MainActivity searchByServiceNumber(String number) {
        MainActivity main = openClientSearch();
        pickRegion(main, "Москва");
        assertEquals(List.of("По лицевому счёту", "По номеру услуги", "По адресу"), pickMethod(main, "По номеру услуги"));
        enterValue(main, number);
        main.findViewById(R.id.action_search_view).performClick();
        idle();
        return main;
    }

    /** The client search with the client found in Moscow by its service number. */
    private static MainActivity searchByServiceNumber() {
        return searchByServiceNumber("84951234567");
    }

    @Test
    public void clientFoundByServiceNumberIsServedBySubscriptionScreen() {
        MainActivity main = searchByServiceNumber();
        View choose = main.findViewById(R.id.service_choose_view);
        assertEquals(View.VISIBLE, choose.getVisibility());

        // The client's services, in the service choice that the row opens.
        choose.performClick();
        idle();
        Intent services = shadowOf(main).getNextStartedActivity();
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, services).setup().get();
        idle();
        click(sheet.findViewById(R.id.recycler), "84951234567 (Домашний интернет)");
        shadowOf(main).receiveResult(services, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        idle();

        // The subscription screen is back and serves the chosen client.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SubscriptionServiceFragment);
        SubscriptionServiceData data = AppComponentHolder.component.subscriptionServiceStoreProvider.get().getData();
        assertEquals("84951234567", data.getServiceNumber());
        assertTrue(texts(main.findViewById(R.id.rv_content)).contains("Подключить услугу “Гарантия Плюс”"));
    }

    @Test
    public void foundClientsEquipmentListedByAccountWithEachDevicesDetail() {
        MainActivity main = searchByServiceNumber();
        main.findViewById(R.id.connected_equipment_view).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConnectedEquipmentFragment);
        assertEquals(List.of("Лицевой счет 77001234567", "Роутер", "RT-GM-3", "ТВ-приставка", "STB-122"),
                texts(main.findViewById(R.id.recycler_view)));

        click(main.findViewById(R.id.recycler_view), "Роутер");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ConnectedEquipmentDetailFragment);
        List<String> detail = texts(main.findViewById(R.id.recycler_view));
        assertTrue(detail.toString(), detail.containsAll(List.of("Тип оборудования", "Роутер", "Серийный номер", "SN-100200", "2026-03-01")));
    }

    @Test
    public void aGuaranteeProductOnTheAccountLeavesItsEquipmentListed() {
        // The guarantee added to the service is a product on the client's account, found under an id of its own.
        SubscriptionApi.GUARANTEES.add(new Gson().fromJson("{\"tariffId\":\"G12\",\"addDate\":1799020800000,\"serialNum\":\"SN-100200\","
                + "\"svcNum\":\"84951234567\",\"client\":{\"account\":\"77001234567\"}}", JsonObject.class));
        try {
            MainActivity main = searchByServiceNumber();
            main.findViewById(R.id.connected_equipment_view).performClick();
            idle();
            assertEquals(List.of("Лицевой счет 77001234567", "Роутер", "RT-GM-3", "ТВ-приставка", "STB-122"),
                    texts(main.findViewById(R.id.recycler_view)));
        } finally {
            SubscriptionApi.GUARANTEES.clear();
        }
    }

    @Test
    public void foundClientsServicesListed() {
        MainActivity main = searchByServiceNumber();
        main.findViewById(R.id.connected_services_view).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SolraLiaFragment2);
        List<String> services = texts(main.findViewById(R.id.recycler_view));
        assertTrue(services.toString(), services.containsAll(List.of("Домашний интернет", "Номер услуги: 84951234567")));
    }

    @Test
    public void unknownNumberFindsNothingAndOffersNoService() {
        MainActivity main = searchByServiceNumber("84950000000");
        TextView result = main.findViewById(R.id.search_result_text_view);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("Данных не найдено", result.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.service_choose_view).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.connected_equipment_view).getVisibility());
        // The search's parameters are kept for the subscription screen, without a client.
        SubscriptionServiceData data = AppComponentHolder.component.subscriptionServiceStoreProvider.get().getData();
        assertEquals("84950000000", data.getSearchParams().getValue());
        assertEquals(null, data.getClient());
    }

    @Test
    public void byAddressTheCityOpensOnceTheRegionIsPicked() {
        MainActivity main = openClientSearch();
        pickRegion(main, "Москва");
        pickMethod(main, "По адресу");
        assertTrue(main.findViewById(R.id.city).isEnabled());
        assertFalse(main.findViewById(R.id.street).isEnabled());
    }
}
