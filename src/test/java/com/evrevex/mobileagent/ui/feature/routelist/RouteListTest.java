package com.evrevex.mobileagent.ui.feature.routelist;

import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.click;
import static com.evrevex.mobileagent.ui.GuaranteeServiceTest.texts;
import static com.evrevex.mobileagent.ui.feature.routelist.RouteListScreenTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment;
import com.evrevex.mobileagent.ui.feature.routelist.order_plan.OrderPlanFragment;
import com.evrevex.mobileagent.ui.widget.AlertView;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The drawer's route list (RouteListFragment / RouteListPresenter): the agent's houses under
 * their periods, a private-sector group as one card, then the free addresses' row; a card opens
 * the house card; a plan's cell opens the order plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend", qualifiers = "w411dp-h2000dp")
public class RouteListTest {

    static MainActivity openRouteList() throws InterruptedException {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        waitUntil(AppComponentHolder.component.workerSessionRepositoryProvider.get().fetchWorkerDataFromNetwork()::isCompleted);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.router.navigateToType(NavItem.ItemType.ROUTE_LIST);
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RouteListFragment);
        return main;
    }

    private static String period(long begin, long end) {
        return DateUtils.formatDate(begin, DateUtils.TIME_ZONE) + " - " + DateUtils.formatDate(end, DateUtils.TIME_ZONE);
    }

    @Test
    public void housesStandUnderTheirPeriodsAndACardOpensTheHouseCard() throws Exception {
        MainActivity main = openRouteList();
        RecyclerView list = main.findViewById(R.id.list);
        waitUntil(() -> texts(list).contains(main.getString(R.string.route_list_free_open)));

        long day = 24L * 60 * 60 * 1000;
        long today = java.time.Instant.now().toEpochMilli() / day * day;
        List<String> rows = texts(list);
        int thisWeek = rows.indexOf(period(today - 7 * day, today + 6 * day));
        int nextWeek = rows.indexOf(period(today - day, today + 13 * day));
        assertTrue(rows.toString(), thisWeek >= 0 && nextWeek > thisWeek);
        int lenina = rows.indexOf("ул. Ленина, д. 5");
        int tverskaya = rows.indexOf("ул. Тверская, д. 18");
        int arbat = rows.indexOf("ул. Арбат, д. 20");
        assertTrue(rows.toString(), thisWeek < lenina && lenina < nextWeek && thisWeek < tverskaya && tverskaya < nextWeek);
        assertTrue(rows.toString(), arbat > nextWeek);
        // The group's two houses are one card that counts them; the free house is not the agent's.
        assertTrue(rows.contains("Посёлок Сосновый"));
        assertTrue(rows.contains("Участников: 2"));
        assertFalse(rows.contains("ул. Мира, д. 101"));
        // Tverskaya's card counts its two entrances; a status line carries one colon.
        assertEquals(rows.toString(), "Подъездов: 2", rows.get(tverskaya + 1));
        assertTrue(rows.toString(), rows.contains("Поквартирный обход: Не обработана"));

        click(list, "ул. Арбат, д. 20");
        Intent sheetIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseCardDetailsFragment.class.getName(), sheetIntent.getStringExtra("class_name"));
        Activity sheet = Robolectric.buildActivity(BottomSheetActivity.class, sheetIntent).setup().get();
        TextView address = sheet.findViewById(R.id.addressView);
        waitUntil(() -> "ул. Арбат, д. 20".equals(address.getText().toString()));
    }

    @Test
    public void aPlanOpensTheOrderPlansFromYesterdayOn() throws Exception {
        MainActivity main = openRouteList();
        RecyclerView list = main.findViewById(R.id.list);
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy");
        java.time.LocalDate today = java.time.LocalDate.now();
        String yesterday = today.minusDays(1).format(format);
        String tomorrow = today.plusDays(1).format(format);
        waitUntil(() -> texts(list).contains(tomorrow));
        // The route list shows the two nearest days only.
        assertTrue(texts(list).contains(today.format(format)));
        assertFalse(texts(list).contains(yesterday));
        assertFalse(texts(list).contains(today.plusDays(2).format(format)));

        click(findPlans(list), tomorrow);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof OrderPlanFragment);
        RecyclerView plans = main.findViewById(R.id.rv_list);
        waitUntil(() -> texts(plans).contains(today.plusDays(2).format(format)));
        List<String> rows = texts(plans);
        // Yesterday (its internet short of the plan), then the upcoming days under their header.
        assertEquals(yesterday, rows.get(0));
        assertTrue(rows.toString(), rows.contains("3/5") && rows.contains("2/2"));
        assertEquals(rows.indexOf(main.getString(R.string.header_upcoming_plans)) + 1, rows.indexOf(today.format(format)));
        assertEquals(main.getString(R.string.title_order_plan), main.getSupportActionBar().getTitle().toString());
    }

    /** The first text on the screen that begins with the prefix, or null. */
    private static String startingWith(RecyclerView list, String prefix) {
        for (String text : texts(list)) {
            if (text.startsWith(prefix)) return text;
        }
        return null;
    }

    @Test
    public void offlineTheAlertAndTheDownloadChipLeadBackOnline() throws Exception {
        android.content.SharedPreferences settings = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
        settings.edit().putBoolean("pref_use_offline", true).commit();
        AppComponentHolder.component.routeListManagerProvider.get().preferences.edit().remove("pref_last_sync").commit();
        MainActivity main = openRouteList();
        RecyclerView list = main.findViewById(R.id.list);
        waitUntil(() -> startingWith(list, "Активен офлайн-режим") != null);
        assertEquals("Активен офлайн-режим. Данные для отображения отсутствуют. Нажмите, чтобы отключить.",
                startingWith(list, "Активен офлайн-режим"));

        // The download chip stores the route list on the device: the alert then tells when.
        click(findPlans(list), "Загрузить информацию");
        waitUntil(() -> startingWith(list, "Активен офлайн-режим, данные актуальны на") != null);
        // The settings' preference listener must outlive a collection (the preferences hold it weakly).
        System.gc();

        // The alert turns offline mode off (nothing is queued): the header goes. The alert is tapped
        // again while it still shows: a refresh of the stored list may rebind the row under the tap.
        waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof AlertView) ((AlertView) list.getChildAt(i)).getCardView().performClick();
            }
            return startingWith(list, "Активен офлайн-режим") == null;
        });
        assertFalse(settings.getBoolean("pref_use_offline", true));
    }

    /** The nested list of a row (the plans', the chips'). */
    private static RecyclerView findPlans(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (row instanceof android.view.ViewGroup) {
                RecyclerView nested = find((android.view.ViewGroup) row);
                if (nested != null) return nested;
            }
        }
        throw new AssertionError("no plans row");
    }

    private static RecyclerView find(android.view.ViewGroup group) {
        if (group instanceof RecyclerView) return (RecyclerView) group;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                RecyclerView found = find((android.view.ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
