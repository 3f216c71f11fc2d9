package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsFragment;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
import backend.MyAppsApi;

/** My applications: the worker's orders of the period from the server; a search narrows them. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {

    @Before
    public void session() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The addresses of the orders the list shows, in its order. */
    public static List<String> addresses(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.a_fragment_list);
        List<String> addresses = new ArrayList<>();
        for (Object item : ((MyApplicationsAdapter) list.getAdapter()).getItems()) {
            Object value = ((GenericValueItem<?>) item).value;
            if (value instanceof OrderModel) addresses.add(((OrderModel) value).getAddress());
        }
        return addresses;
    }

    public static FactoryActivity open() {
        Intent intent = new Intent().putExtra("class_name", MyApplicationsFragment.class.getName()).putExtra("toolbar", true);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheWorkersOrdersAndSearchNarrowsThem() {
        FactoryActivity activity = open();
        until(() -> addresses(activity).size() == 4);
        // Newest first, the device order among them; another worker's order isn't.
        assertEquals(List.of("ул. Ленина 5, кв. 12", "пр. Мира 17, кв. 3", "ул. Гагарина 1", "ул. Новослободская 14, кв. 27"), addresses(activity));

        MenuItem search = activity.toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Мира", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        until(() -> addresses(activity).size() == 1);
        assertEquals(List.of("пр. Мира 17, кв. 3"), addresses(activity));
    }

    @Test
    public void clearingTheCacheReloadsFromTheServer() {
        FactoryActivity activity = open();
        until(() -> addresses(activity).size() == 4);
        MyAppsApi.contract("agent", 9004, 1, "Новый Клиент", "ул. Новая", "2", null, System.currentTimeMillis());
        try {
            activity.findViewById(R.id.my_applications_btn_clear_cache).performClick();
            until(() -> addresses(activity).size() == 5);
            assertEquals("ул. Новая 2", addresses(activity).get(0));
        } finally {
            MyAppsApi.contracts.remove(9004L);
        }
    }

    @Test
    public void aProductChipOpensItsStatus() {
        FactoryActivity activity = open();
        until(() -> addresses(activity).size() == 4);
        RecyclerView list = activity.findViewById(R.id.a_fragment_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView chips = list.getChildAt(1).findViewById(R.id.product_list);
        chips.getChildAt(0).findViewById(R.id.chip).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Домашний интернет (90010)", ((TextView) popup.getContentView().findViewById(android.R.id.text2)).getText().toString());
    }
}
