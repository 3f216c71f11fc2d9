package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SubscriptionServiceData;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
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
import app.guarantee.GuaranteeServiceFragment;
import backend.Backend;
import backend.SubscriptionApi;

/**
 * The "guarantee plus" extended warranty of an existing subscriber: from the subscription screen
 * the agent picks the client's equipment, a guarantee tariff and the start date, and the service
 * is added on the server.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class GuaranteeServiceTest {

    static void idle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the list shows the text (its rows are rebound after a background load). */
    private static void awaitText(MainActivity main, String text) {
        for (int i = 0; i < 30 && !String.join("|", texts(main.findViewById(R.id.list))).contains(text); i++) {
            idle();
        }
        assertTrue(text + " not in " + texts(main.findViewById(R.id.list)), String.join("|", texts(main.findViewById(R.id.list))).contains(text));
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** The row of a list that shows the text, clicked. */
    public static void click(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Clicks a row of the guarantee screen, picks an entry in the search screen it opens, hands it back. */
    private static List<String> pick(MainActivity main, String row, String entry) {
        ShadowActivity shadow = shadowOf(main);
        click(main.findViewById(R.id.list), row);
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        idle();
        List<String> offered = texts(picker.findViewById(R.id.lce_content));
        click(picker.findViewById(R.id.lce_content), entry);
        assertTrue(picker.isFinishing());
        shadow.receiveResult(search, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return offered;
    }

    /** The guarantees added and the tries recorded leave the back end, which the sandbox's later tests share. */
    @After
    public void restoreTheBackEnd() {
        SubscriptionApi.GUARANTEES.clear();
        SubscriptionApi.OPERATIONS.clear();
    }

    /** The drawer's subscription service for the client found by its service number in Moscow. */
    private static MainActivity openSubscription() {
        SubscriptionApi.GUARANTEES.clear();
        SubscriptionApi.OPERATIONS.clear();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        Address address = new Address();
        address.setRegion(moscow);
        FixClientInfo client = new Gson().fromJson("{\"accountId\":\"10045\",\"account\":\"77001234567\",\"deviceNumber\":\"84951234567\","
                + "\"productCategory\":{\"prodCat\":1,\"name\":\"Домашний интернет\"}}", FixClientInfo.class);
        AppComponentHolder.component.subscriptionServiceStoreProvider.get().setData(new SubscriptionServiceData(
                new ClientSearchParams(ClientSearchMethod.SERVICE_NUMBER, "84951234567", address), client));
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        click(main.findViewById(R.id.item_container), main.getString(R.string.menu_item_subscription_service));
        return main;
    }

    /** The guarantee screen with the router, its 12-month tariff and 15.01.2027 chosen; its "next" button. */
    private static View chooseRouterTariffAndDate(MainActivity main) {
        // The subscription screen's "connect the guarantee service" row.
        click(main.findViewById(R.id.rv_content), "Подключить услугу “Гарантия Плюс”");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GuaranteeServiceFragment);
        View action = main.findViewById(R.id.action);
        assertEquals(View.GONE, action.getVisibility());

        // Only the router has a guarantee tariff; the set-top box is left out.
        assertEquals(List.of("Роутер"), pick(main, "Оборудование", "Роутер"));
        awaitText(main, "Роутер (SN-100200)");
        pick(main, "Тариф", "Гарантия+ 12 месяцев");
        awaitText(main, "990 р.");

        click(main.findViewById(R.id.list), "Дата начала гарантии");
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        awaitText(main, "15.01.2027");
        assertEquals(View.VISIBLE, action.getVisibility());
        return action;
    }

    @Test
    public void guaranteeAddedForTheClientsRouter() {
        MainActivity main = openSubscription();
        chooseRouterTariffAndDate(main).performClick();
        idle();
        assertEquals(1, SubscriptionApi.GUARANTEES.size());
        JsonObject added = SubscriptionApi.GUARANTEES.get(0);
        assertEquals("SN-100200", added.get("serialNum").getAsString());
        assertEquals("G12", added.get("tariffId").getAsString());
        assertEquals("84951234567", added.get("svcNum").getAsString());
        // The try is recorded too, with the server's answer.
        assertEquals(1, SubscriptionApi.OPERATIONS.size());
        assertEquals("SN-100200", SubscriptionApi.OPERATIONS.get(0).get("serialNum").getAsString());
        // The server's order status is shown.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Заявка на услугу «Гарантия+» № 1 принята"));
    }

    @Test
    public void refusedGuaranteeShowsTheServersErrorAndIsRecorded() {
        MainActivity main = openSubscription();
        View action = chooseRouterTariffAndDate(main);
        // The tariff is withdrawn before the agent sends the service.
        com.google.gson.JsonArray tariffs = SubscriptionApi.TARIFFS.remove("SN-100200");
        try {
            action.performClick();
            idle();
        } finally {
            SubscriptionApi.TARIFFS.put("SN-100200", tariffs);
        }
        assertEquals(0, SubscriptionApi.GUARANTEES.size());
        assertTrue(texts(main.findViewById(android.R.id.content)).contains("Тариф недоступен для этого оборудования"));
        // The refused try is recorded with the server's error.
        assertEquals(1, SubscriptionApi.OPERATIONS.size());
        assertEquals(1, SubscriptionApi.OPERATIONS.get(0).get("code").getAsInt());
        assertEquals("Тариф недоступен для этого оборудования", SubscriptionApi.OPERATIONS.get(0).get("message").getAsString());
    }

    @Test
    public void aFailedEquipmentSearchShowsTheErrorState() {
        MainActivity main = openSubscription();
        click(main.findViewById(R.id.rv_content), "Подключить услугу “Гарантия Плюс”");
        Backend.start().route("mpz/api/mobile/search_client_equipment", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        click(main.findViewById(R.id.list), "Оборудование");
        Activity picker = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.lce_error).getVisibility());
    }

    @Test
    public void connectedGuaranteeServicesListed() {
        MainActivity main = openSubscription();
        SubscriptionApi.GUARANTEES.add(new Gson().fromJson("{\"regionId\":\"7700000000000\",\"tariffId\":\"G12\","
                + "\"addDate\":1799020800000,\"serialNum\":\"SN-100200\",\"productCategory\":\"1\",\"svcNum\":\"84951234567\","
                + "\"client\":{\"account\":\"77001234567\"}}", JsonObject.class));
        // A second one, monthly, from 01.02.2027: each is listed with its own number and dates.
        SubscriptionApi.GUARANTEES.add(new Gson().fromJson("{\"regionId\":\"7700000000000\",\"tariffId\":\"G1\","
                + "\"addDate\":1801440000000,\"serialNum\":\"SN-100200\",\"productCategory\":\"1\",\"svcNum\":\"84951234567\","
                + "\"client\":{\"account\":\"77001234567\"}}", JsonObject.class));
        // The subscription screen's "connected services" row: the guarantee services of the subscription.
        click(main.findViewById(R.id.rv_content), "Подключенные услуги");
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < 20 && list.getChildCount() < 2; i++) idle();
        List<String> rows = texts(list);
        assertEquals(List.of("Гарантия+", "Лицевой счёт: 77001234567", "Серийный номер: SN-100200", "Номер услуги: G-1",
                "Стоимость: 990 р.", "Дата подключения: 04.01.2027", "Дата окончания: 04.01.2028"), rows.subList(0, 7));
        assertTrue(rows.toString(), rows.subList(7, rows.size()).containsAll(List.of("Номер услуги: G-2",
                "Дата подключения: 01.02.2027", "Дата окончания: 01.02.2028")));
    }
}
