package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter;
import com.evrevex.mobileagent.ui.feature.myapplications.OrderModel;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.item.GenericValueItem;
import backend.Backend;
import backend.MyAppsApi;

/** Deferred applications: my applications' chip opens them, grouped by their process type. */
@RunWith(RobolectricTestRunner.class)
public class DeferredApplicationsTest {

    @Before
    public void session() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        long now = System.currentTimeMillis();
        MyAppsApi.contract("agent", 9011, 1, "Орлова Ольга", "ул. Садовая", "7", "1", now - 3600 * 1000).orderProcessType = 2;
        MyAppsApi.contract("agent", 9012, 1, "Белов Борис", "ул. Лесная", "3", null, now - 2 * 3600 * 1000).orderProcessType = 1;
    }

    @After
    public void restore() {
        MyAppsApi.contracts.remove(9011L);
        MyAppsApi.contracts.remove(9012L);
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The rows of the deferred list: headers as text, orders by address. */
    static List<String> rows(FactoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (Object item : ((MyApplicationsAdapter) list.getAdapter()).getItems()) {
            Object value = ((GenericValueItem<?>) item).value;
            rows.add(value instanceof OrderModel ? ((OrderModel) value).getAddress() : String.valueOf(value));
        }
        return rows;
    }

    @Test
    public void theChipOpensTheDeferredOrdersGroupedByProcessType() {
        // My applications is the main screen's start section.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplicationsTest.until(() -> main.findViewById(R.id.a_fragment_list) != null
                && ((RecyclerView) main.findViewById(R.id.a_fragment_list)).getAdapter().getItemCount() == 7);
        RecyclerView list = main.findViewById(R.id.a_fragment_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The deferred orders aren't among my applications; their chip counts them.
        View chip = withText(list, "Отложенные заявки");
        assertEquals("2", ((TextView) ((View) chip.getParent()).findViewById(R.id.chip)).getText().toString());
        ((View) chip.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        FactoryActivity deferred = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        MyApplicationsTest.until(() -> rows(deferred).size() == 6);
        // The host's bar: the list's title, the back arrow and the search.
        assertEquals("Отложенные заявки", deferred.getToolbar().getTitle().toString());
        assertNotNull(deferred.getToolbar().getNavigationIcon());
        assertNotNull(deferred.getToolbar().getMenu().findItem(R.id.action_search));
        assertEquals("Заявки с признаком NRFS", rows(deferred).get(0));
        assertEquals("ул. Садовая 7, кв. 1", rows(deferred).get(2));
        assertEquals("Потенциальный спрос", rows(deferred).get(3));
        assertEquals("ул. Лесная 3", rows(deferred).get(5));
    }

    @Test
    public void aFailedLoadAndAFailedSearchShowTheError() {
        // The order info can't be had: the list's load fails, and so does a search.
        Backend.start().route("api/mobile/order/get.order", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        FactoryActivity deferred = Robolectric.buildActivity(FactoryActivity.class, new Intent()
                .putExtra("class_name", ApplicationsDeferredFragment.class.getName()).putExtra("toolbar", true)).setup().get();
        MyApplicationsTest.until(() -> deferred.findViewById(R.id.navigationView) != null
                && deferred.findViewById(R.id.navigationView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, deferred.findViewById(R.id.navigationView).getVisibility());
        ApplicationsDeferredFragment fragment = (ApplicationsDeferredFragment) deferred.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApplicationsDeferredFragment).findFirst().get();
        Object loadMessage = fragment.snackbar;

        MenuItem search = deferred.getToolbar().getMenu().findItem(R.id.action_search);
        search.expandActionView();
        // The first change after the menu is made is skipped.
        ((SearchView) search.getActionView()).setQuery("бел", false);
        ((SearchView) search.getActionView()).setQuery("белов", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MyApplicationsTest.until(() -> fragment.snackbar != loadMessage
                || deferred.findViewById(R.id.emptyViewSearch).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, deferred.findViewById(R.id.navigationView).getVisibility());
    }
}
