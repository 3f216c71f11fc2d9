package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SubscriptionServiceData;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import backend.SubscriptionApi;
import ui.subscription.SubscriptionServiceFragment;

/**
 * The subscription service of an existing subscriber: the drawer offers it where the guarantee
 * service is sold, and its screen searches the server for the subscription's client and lists what
 * may be done with its services.
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class SubscriptionServiceTest {

    private static void idle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The subscription the client search hands on: a client found by its service number in Moscow. */
    private static SubscriptionServiceData subscription(String serviceNumber, String category) {
        Region moscow = new Region();
        moscow.id = "7700000000000";
        Address address = new Address();
        address.setRegion(moscow);
        FixClientInfo client = new Gson().fromJson("{\"deviceNumber\":\"" + serviceNumber
                + "\",\"productCategory\":" + category + "}", FixClientInfo.class);
        return new SubscriptionServiceData(new ClientSearchParams(ClientSearchMethod.SERVICE_NUMBER, serviceNumber, address), client);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // A row's status stands as the hint of its empty value.
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.add(shown.toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>();
        texts(main.findViewById(R.id.rv_content), out);
        return out;
    }

    /** A logged-in agent's main screen and its drawer's subscription service item, or null. */
    private static View drawerItem(MainActivity[] main) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        main[0] = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        ViewGroup container = main[0].findViewById(R.id.item_container);
        View item = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView title = container.getChildAt(i).findViewById(R.id.title_view);
            if (title != null && title.getText().toString().equals(main[0].getString(R.string.menu_item_subscription_service))) {
                item = container.getChildAt(i);
            }
        }
        return item;
    }

    /** The drawer's subscription service item opened. */
    private static MainActivity openSubscriptionService() {
        MainActivity[] opened = new MainActivity[1];
        View item = drawerItem(opened);
        MainActivity main = opened[0];
        assertTrue("the drawer offers the subscription service", item != null);
        item.performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SubscriptionServiceFragment);
        return main;
    }

    @Test
    public void drawerOpensTheServicesOfTheFoundSubscriber() {
        AppComponentHolder.component.subscriptionServiceStoreProvider.get().setData(subscription("84951234567", "{\"prodCat\":1,\"name\":\"Домашний интернет\"}"));
        MainActivity main = openSubscriptionService();

        // The client is found on the server and its category may get the guarantee service.
        assertEquals(List.of("Подписка", "Абонент", "Необязательно", "Услуга “Гарантия плюс”",
                "Подключить услугу “Гарантия Плюс”", "Подключенные услуги"), rows(main));
    }

    @Test
    public void guaranteeIsOfferedOnlyForAFoundClientOfAnAddableCategory() {
        AppComponentHolder.component.subscriptionServiceStoreProvider.get().setData(subscription("84957654321", "{\"prodCat\":2,\"name\":\"Домашний телефон\"}"));
        MainActivity main = openSubscriptionService();
        // Category 2 is shown but can't be added: only the note follows the found client.
        assertEquals(List.of("Подписка", "Абонент", "Необязательно",
                "Для выбранного типа услуги недоступно управление услугой “Гарантия+”"), rows(main));

        // A new subscription reloads the screen; a number the server doesn't know finds no client.
        AppComponentHolder.component.subscriptionServiceStoreProvider.get().setData(subscription("84950000000", "{\"prodCat\":1,\"name\":\"Домашний интернет\"}"));
        idle();
        assertEquals(List.of("Подписка", "Абонент", "Обязательно"), rows(main));
    }

    @Test
    public void aFailedClientSearchIsToldBesideTheStatusWithoutAClient() {
        AppComponentHolder.component.subscriptionServiceStoreProvider.get().setData(subscription("84951234567", "{\"prodCat\":1,\"name\":\"Домашний интернет\"}"));
        MainActivity[] opened = new MainActivity[1];
        View item = drawerItem(opened);
        Backend.start().route("eissd/ajax?searchtype=search_client_fix", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        item.performClick();
        idle();

        assertEquals(List.of("Подписка", "Абонент", "Обязательно"), rows(opened[0]));
        List<String> shown = new ArrayList<>();
        texts(opened[0].findViewById(android.R.id.content), shown);
        assertTrue(shown.toString(), shown.contains(opened[0].getString(R.string.msg_network_http)));
    }

    @Test
    public void drawerLeavesTheSubscriptionServiceOutWhereTheGuaranteeIsNotSold() {
        SubscriptionApi.GUARANTEE_REGIONS.clear();
        try {
            assertEquals(null, drawerItem(new MainActivity[1]));
        } finally {
            SubscriptionApi.GUARANTEE_REGIONS.add("7700000000000");
        }
    }
}
