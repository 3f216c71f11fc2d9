package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import static org.robolectric.Shadows.shadowOf;

import app.AppComponentHolder;
import app.achievements2.AchievementsSupervisorFragment;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.NewTransferActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;
import com.evrevex.mobileagent.ui.feature.promo.PromoCodesTest;
import app.navigation.Analytics;
import backend.Backend;
import backend.DeliveryApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import renmerel.ui.RenmeRelFragment;

/**
 * The active seller a supervisor makes the order for: the staff is listed with each one's
 * status, the search narrows it by name, and the seller tapped goes back under the caller's key.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveSellerPickTest {

    ActiveSeller picked;
    Backend backend;

    @Before
    public void openSession() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    static Activity open() {
        // As the devices tab opens it: the search screen with the fragment's arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtras(RenmeRelFragment.RenmeRelFragmentFactory.newInstance("seller_key"));
        intent.putExtra("nav_type", 1);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void sellerFoundByNameIsPicked() {
        Analytics.entries.put("seller_key", result -> picked = (ActiveSeller) result);
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        TextView status = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status);
        assertEquals("Заблокирован", status.getText().toString());

        ((EditText) activity.findViewById(R.id.search_field)).setText("петр");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("Петренко Олег", second.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Long.valueOf(503), picked.getId());
        assertTrue(activity.isFinishing());
    }

    /** Taps the drawer's item of the given title. */
    static void drawerItem(Activity main, int title) {
        ViewGroup drawer = main.findViewById(R.id.item_container);
        for (int i = 0; i < drawer.getChildCount(); i++) {
            TextView shown = drawer.getChildAt(i).findViewById(R.id.title_view);
            if (shown != null && shown.getText().toString().equals(main.getString(title))) drawer.getChildAt(i).performClick();
        }
        PromoCodesTest.idle();
    }

    /**
     * The supervisor logs in; the drawer's statistics open the dashboard, whose achievements row is
     * the team's report; a delivery order's devices tab offers the active seller, whose row opens the pick.
     */
    @Test
    public void aSupervisorLogsInAndReachesTheTeamReportAndTheSellerPick() throws Exception {
        LoginActivity login = LoginTest.submit("supervisor", "supervisor", false, false);
        Intent start = LoginTest.await(() -> LoginTest.started(login, LoginTest.MAIN));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        PromoCodesTest.idle();

        drawerItem(main, R.string.menu_item_stats);
        RecyclerView dashboard = main.findViewById(R.id.content);
        dashboard.findViewHolderForAdapterPosition(2).itemView.performClick();
        PromoCodesTest.idle();
        assertEquals(AchievementsSupervisorFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());

        drawerItem(main, R.string.menu_item_create_new_application);
        main.findViewById(R.id.fragment_choose_new_application_type_ul).performClick();
        PromoCodesTest.idle();
        Intent order = shadowOf(main).getNextStartedActivity();
        ActivityController<NewTransferActivity> tabs = Robolectric.buildActivity(NewTransferActivity.class, order).setup();
        NewTransferActivity transfer = tabs.get();
        try {
            DeliveryRulesTest.waitUntil(() -> transfer.findViewById(R.id.active_seller).isShown());
            transfer.findViewById(R.id.active_seller).performClick();
            PromoCodesTest.idle();
            Intent pick = shadowOf(transfer).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), pick.getComponent().getClassName());
            Activity sellers = Robolectric.buildActivity(SearchActivity.class, pick).setup().get();
            RecyclerView list = sellers.findViewById(R.id.recycler_view);
            DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        } finally {
            // The tabs leave the event bus, as when the order is closed (the bus outlives the test).
            tabs.pause().stop().destroy();
        }
    }

    @Test
    public void aFailedStaffLoadShowsTheServersError() {
        backend.route("api/mobile/get.supervisors.staff", call -> {
            throw new Backend.Fail(7, "Нет прав на просмотр сотрудников");
        });
        try {
            Activity activity = open();

            DeliveryRulesTest.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
            assertEquals("Нет прав на просмотр сотрудников",
                    ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
            assertTrue(activity.findViewById(R.id.error_view).isShown());
        } finally {
            DeliveryApi.register(backend);
        }
    }
}
