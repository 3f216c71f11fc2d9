package com.evrevex.mobileagent.ui.feature.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesFragment;
import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;

/**
 * The drawer's promo codes item lists the codes the agent issued since the first day of the last
 * month, newest first under their days; the menu opens the codes left to issue, and the button the
 * issue form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "backend")
public class PromoCodesTest {

    public static void idle() {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the list's rows, each row's text views joined by " | ". */
    public static List<String> rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder s = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (s.length() > 0) s.append(" | ");
                s.append(texts(group.getChildAt(i)));
            }
        }
        return s.toString();
    }

    public static MainActivity mainScreen() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        Bundle saved = new Bundle();
        saved.putSerializable("nav_drawer_item_type", NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle();
        return main;
    }

    @Test
    public void drawerListsTheIssuedCodesByDayTheMenuTheCodesLeftAndTheButtonOpensTheIssue() {
        MainActivity main = mainScreen();
        main.router.navigateToType(NavItem.ItemType.PROMO);
        idle();
        PromoCodesFragment codes = (PromoCodesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> rows = rows(codes.requireView(), R.id.promo_codes_view);
        // Two codes of this period, newest first, each under its day; the 100-day-old one is out.
        assertEquals(4, rows.size());
        assertEquals("Антивирус | Антивирус на год | Код: AV-0002 | Статус: Выдан", rows.get(1));
        assertEquals("Онлайн-кинотеатр | Кино на 30 дней | Код: KINO-0001 | Статус: Активирован", rows.get(3));

        codes.onOptionsItemSelected(new RoboMenuItem(R.id.promo_codes_history_menu_item));
        idle();
        PromoCodesEntriesFragment entries = (PromoCodesEntriesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Only subscriptions with codes left; the antivirus has none.
        assertEquals(List.of(
                "Продукт: Онлайн-кинотеатр | Подписка: Кино на 30 дней | Осталось: 3 | Стоимость: " + app.ui.DisplayFormats.formatKopecksLong(19900),
                "Продукт: Онлайн-кинотеатр | Подписка: Кино на 90 дней | Осталось: 1 | Стоимость: " + app.ui.DisplayFormats.formatKopecksLong(49900)),
                rows(entries.requireView(), R.id.list_container));

        main.onBackPressed();
        idle();
        main.findViewById(R.id.promo_code_copy_button).performClick();
        idle();
        assertEquals(PromoCodeIssueFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewInsteadOfTheLoadingView() {
        MainActivity main = mainScreen();
        Backend.start().route("api/mobile/get.promo.list", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        main.router.navigateToType(NavItem.ItemType.PROMO);
        idle();
        View codes = main.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        assertEquals(View.VISIBLE, codes.findViewById(R.id.content_error_layout).getVisibility());
        assertEquals(View.GONE, codes.findViewById(R.id.content_loading_layout).getVisibility());
    }

    @Test
    public void withNoCodesLeftTheAvailableCodesShowTheEmptyViewAndNoIssueButton() {
        List<Integer> counts = new ArrayList<>();
        for (backend.PromoApi.Entry e : backend.PromoApi.entries) {
            counts.add(e.count);
            e.count = 0;
        }
        try {
            MainActivity main = mainScreen();
            main.router.navigateToType(NavItem.ItemType.PROMO);
            idle();
            ((PromoCodesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container))
                    .onOptionsItemSelected(new RoboMenuItem(R.id.promo_codes_history_menu_item));
            idle();
            PromoCodesEntriesFragment entries = (PromoCodesEntriesFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(View.VISIBLE, entries.requireView().findViewById(R.id.empty_view).getVisibility());
            assertEquals(View.GONE, entries.fab.getVisibility());
        } finally {
            for (int i = 0; i < counts.size(); i++) backend.PromoApi.entries.get(i).count = counts.get(i);
        }
    }
}
