package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsAdapter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFragment;
import app.dialog.DatePickerFragment;
import app.notifications.IntervalPickerDialog;
import app.notifications.NotificationModel;
import com.evrevex.mobileagent.ui.feature.notifications.notification_details.NotificationDetailsFragment;
import com.evrevex.mobileagent.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import backend.Backend;

/** Notifications: the worker's notifications of the period from the server, search, mark read, open one. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void session() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    static void until(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static FactoryActivity open(String fragment, Intent extras) {
        Intent intent = extras.putExtra("class_name", fragment).putExtra("toolbar", true);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    static RecyclerView list(FactoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /** Whether the list shows the notification with this title as unread. */
    static boolean unread(RecyclerView list, String title) {
        for (Object item : ((NotificationsAdapter) list.getAdapter()).getItems()) {
            Object value = ((app.ui.item.GenericValueItem<?>) item).value;
            if (value instanceof NotificationModel && title.equals(((NotificationModel) value).getTitle())) {
                return !((NotificationModel) value).isRead();
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void listShowsThePeriodsNotificationsAndSearchFiltersThem() {
        FactoryActivity activity = open(NotificationsFragment.class.getName(), new Intent());
        until(() -> titles(list(activity)).size() == 3);
        // The default period is the last six months: the notification of a year ago is left out.
        assertEquals(List.of("План на неделю", "Акция", "Обучение"), titles(list(activity)));

        // A search narrows the list to the notifications whose title or text holds the text.
        MenuItem search = activity.toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("вебинар", false);
        until(() -> titles(list(activity)).size() == 1);
        assertEquals(List.of("Обучение"), titles(list(activity)));
    }

    @Test
    public void filterNarrowsTheListByPeriodAndKind() {
        FactoryActivity activity = open(NotificationsFragment.class.getName(), new Intent());
        until(() -> titles(list(activity)).size() == 3);
        // The filter action loads the kinds of the common directory and opens the picker, all checked.
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.action_filters, 0));
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("IntervalPickerDialog") != null);
        IntervalPickerDialog dialog = (IntervalPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("IntervalPickerDialog");
        RecyclerView kinds = dialog.requireView().findViewById(R.id.interval_kinds);
        kinds.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        kinds.layout(0, 0, 1080, 4000);
        assertEquals("Обучение", ((TextView) kinds.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // The period starts two years ago (the date picker's answer) and "Обучение" is left out.
        dialog.onActivityResult(1, android.app.Activity.RESULT_OK,
                new Intent().putExtra("millis", System.currentTimeMillis() - 2L * 365 * 24 * 3600 * 1000));
        kinds.getChildAt(1).findViewById(R.id.checkbox).performClick();
        dialog.requireView().findViewById(R.id.action_close).performClick();
        until(() -> titles(list(activity)).size() == 3 && titles(list(activity)).contains("Архив"));
        assertEquals(List.of("План на неделю", "Акция", "Архив"), titles(list(activity)));
    }

    @Test
    public void anEndPickedBeforeAnyStartMayLieInThePast() {
        FactoryActivity activity = open(NotificationsFragment.class.getName(), new Intent());
        until(() -> titles(list(activity)).size() == 3);
        assertTrue(activity.toolbar.getMenu().performIdentifierAction(R.id.action_filters, 0));
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("IntervalPickerDialog") != null);
        IntervalPickerDialog dialog = (IntervalPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("IntervalPickerDialog");
        // The period is cleared and the end's date picker opened before a start is chosen.
        dialog.requireView().findViewById(R.id.interval_clear).performClick();
        dialog.requireView().findViewById(R.id.interval_end).performClick();
        until(() -> dialog.getParentFragmentManager().findFragmentByTag("DatePickerFragment") != null);
        DatePickerFragment picker = (DatePickerFragment) dialog.getParentFragmentManager().findFragmentByTag("DatePickerFragment");
        // Days before today can be picked.
        long today = DateUtils.startOfDay(new Date()).getTime();
        assertTrue(((DatePickerDialog) picker.requireDialog()).getDatePicker().getMinDate() < today);
    }

    @Test
    public void selectedNotificationsAreMarkedRead() {
        FactoryActivity activity = open(NotificationsFragment.class.getName(), new Intent());
        until(() -> titles(list(activity)).size() == 3);
        RecyclerView list = list(activity);
        View first = list.getChildAt(titles(list).indexOf("План на неделю") + 1);
        // A long press selects the notification and shows the selection bar.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, first.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, first.getTop() + 10, 0));
        assertTrue(activity.findViewById(R.id.selection_bar).isShown());

        boolean otherUnread = unread(list(activity), "Акция");
        activity.findViewById(R.id.action_mark_read).performClick();
        until(() -> !unread(list(activity), "План на неделю"));
        // Only the selected one is marked; the selection ends.
        assertFalse(unread(list(activity), "План на неделю"));
        assertEquals(otherUnread, unread(list(activity), "Акция"));
        assertFalse(activity.findViewById(R.id.selection_bar).isShown());
    }

    @Test
    public void openedNotificationIsShownAndMarkedRead() {
        FactoryActivity activity = open(NotificationDetailsFragment.class.getName(),
                new Intent().putExtra("notification_id", "102"));
        View details = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        until(() -> ((TextView) details.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("Акция", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Скидка на роутеры", ((TextView) details.findViewById(R.id.tv_text)).getText().toString());

        // Reopening the list shows it read: the details screen marked it on the server.
        FactoryActivity notifications = open(NotificationsFragment.class.getName(), new Intent());
        until(() -> titles(list(notifications)).size() == 3);
        until(() -> !unread(list(notifications), "Акция"));
        assertFalse(unread(list(notifications), "Акция"));
    }

    @Test
    public void aLoadedFileIsOpenedThroughTheFileProvider() throws Exception {
        FactoryActivity activity = open(NotificationDetailsFragment.class.getName(),
                new Intent().putExtra("notification_id", "102"));
        NotificationDetailsFragment details = (NotificationDetailsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        until(() -> ((TextView) details.requireView().findViewById(R.id.tv_title)).length() > 0);
        // FileProvider keeps the roots it read in a static cache, and each test has its own cache directory.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        File file = new File(activity.getCacheDir(), "notification_downloads/plan.pdf");
        file.getParentFile().mkdirs();
        file.createNewFile();
        details.showFile(file);
        // The viewer gets a content URI it may read: a file URI ends the screen from Android 7 on.
        assertEquals("content", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void aWorkerWithoutNotificationsIsToldSo() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("novice");
        FactoryActivity activity = open(NotificationsFragment.class.getName(), new Intent());
        TextView empty = activity.findViewById(R.id.empty_text);
        until(empty::isShown);
        assertTrue(empty.getText().toString().startsWith("У Вас пока нет уведомлений за период "));
        assertFalse(activity.findViewById(R.id.recycler_view).isShown());
    }
}
