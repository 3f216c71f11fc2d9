package com.evrevex.mobileagent.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import backend.LoginApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import notifications.NotificationsSettingsFragment;

/**
 * The drawer's settings item shows the settings; notification settings send the push flags to the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class SettingsTest {
    private MainActivity main;

    private static void idle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private RecyclerView list(int id) {
        RecyclerView list = main.findViewById(R.id.container).findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Each row's title, with "[x]" / "[ ]" after a switch row's title. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            CompoundButton box = row.findViewById(R.id.checkbox);
            String title = ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
            rows.add(box == null ? title : title + (box.isChecked() ? " [x]" : " [ ]") + (box.isEnabled() ? "" : " off"));
        }
        return rows;
    }

    private void openSettings(String login) {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession(login);
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        main.router.navigateToType(NavItem.ItemType.SETTINGS);
        idle();
    }

    @Test
    public void drawerOpensSettingsAndNotificationSettingsSendThePushFlags() {
        openSettings("agent");
        assertEquals(SettingsFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(List.of("Веб-компонент [x]", "Офлайн-режим [ ]", "Вход по PIN-коду [ ]", "Уведомления",
                "Дополнительно", "Отправить журнал запросов", "Обновить все данные"), rows(list(R.id.recycler_view)));

        list(R.id.recycler_view).getChildAt(3).performClick();
        idle();
        assertEquals(NotificationsSettingsFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        assertEquals(List.of("Получать push-уведомления [x]", "Получать push-уведомления в ночное время [ ]"), rows(list(R.id.list)));

        // Night pushes on: the server keeps the flag.
        list(R.id.list).getChildAt(1).performClick();
        idle();
        assertEquals(1, LoginApi.workers.get("agent").notifyNight);
        assertEquals(List.of("Получать push-уведомления [x]", "Получать push-уведомления в ночное время [x]"), rows(list(R.id.list)));

        // Pushes off: both flags go off on the server, and the night row can't be changed.
        list(R.id.list).getChildAt(0).performClick();
        idle();
        assertEquals(0, LoginApi.workers.get("agent").notify);
        assertEquals(0, LoginApi.workers.get("agent").notifyNight);
        assertEquals(List.of("Получать push-уведомления [ ]", "Получать push-уведомления в ночное время [ ] off"), rows(list(R.id.list)));
    }

    @Test
    public void additionalOpensItsPage() {
        openSettings("agent");
        list(R.id.recycler_view).getChildAt(4).performClick();
        idle();
        assertEquals(children.ChildFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        View server = main.findViewById(R.id.container).findViewById(R.id.additional_server);
        assertEquals("Сервер", ((TextView) server.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(o3.HostConfig.Server.url, ((TextView) server.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void advertPlacementWorkersSeeNeitherTheWebComponentNorOfflineMode() {
        openSettings("promoter");
        assertEquals(List.of("Вход по PIN-коду [ ]", "Уведомления", "Дополнительно", "Отправить журнал запросов",
                "Обновить все данные"), rows(list(R.id.recycler_view)));
    }

    @Test
    public void offlineModeIsTurnedOnOnlyOnceConfirmedAndTheLogIsSharedThroughTheFileProvider() {
        openSettings("agent");
        // Switching offline mode on first explains it; only the confirmation turns it on.
        list(R.id.recycler_view).getChildAt(1).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AppComponentHolder.component.settingsProvider.get().isOfflineModeEnabled());
        assertEquals("Офлайн-режим [x]", rows(list(R.id.recycler_view)).get(1));

        // The requests so far are in the HTTP log: a chooser offers it by its content URI.
        assertTrue(AppComponentHolder.component.httpLoggingStoreProvider.get().logFile.exists());
        list(R.id.recycler_view).getChildAt(5).performClick();
        idle();
        Intent chooser = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.evrevex.mobileagent.fileprovider/logs/app-network-log.txt", uri.toString());
    }
}
