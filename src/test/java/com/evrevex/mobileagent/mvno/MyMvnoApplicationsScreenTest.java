package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NavItem;
import com.evrevex.mobileagent.ui.feature.mvno.my.MyApplicationsFragment;
import com.evrevex.mobileagent.util.FilterPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.navigation.FragmentNavigator;
import app.navigation.MainNavigator;
import backend.Backend;
import backend.MvnoApi;

/** My MVNO applications, from its screen: lists, searches, follows the saved filter, retries, registers. */
@RunWith(RobolectricTestRunner.class)
public class MyMvnoApplicationsScreenTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** Opened as the app opens a fragment screen: FactoryActivity with its class name. */
    static FactoryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", MyApplicationsFragment.class.getName()).putExtra("toolbar", true);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    /** The list's rows as shown: day headers and "name phone" of each application; null until the list shows. */
    static List<String> rows(FactoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        if (list.getVisibility() != View.VISIBLE) {
            return null;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.mvno_app_name);
            rows.add(name == null ? "day" : name.getText() + " " + ((TextView) row.findViewById(R.id.phone)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheWorkersApplicationsSearchesAndFollowsTheSavedFilter() throws Exception {
        FactoryActivity activity = open();
        // Two of the worker's applications, made on two days; the other seller's isn't listed.
        List<String> rows = await(() -> rows(activity));
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.toString(), rows.contains("Смирнова Анна +7(916)-123-45-67"));

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("9037", false);
        rows = await(() -> {
            List<String> shown = rows(activity);
            return shown != null && shown.size() == 2 ? shown : null;
        });
        assertTrue(rows.toString(), rows.get(1).startsWith("Кузнецов Олег"));
        search.setQuery("нет такого", false);
        await(() -> activity.findViewById(R.id.mvno_my_not_found).getVisibility() == View.VISIBLE);

        // The filter screen: the done applications (502) off, then apply; the list reloads by the saved filter.
        search.setQuery("", false);
        toolbar.getMenu().performIdentifierAction(R.id.action_filters, 0);
        View filters = await(() -> activity.findViewById(R.id.applyFiltersButton));
        activity.findViewById(R.id.filterCheckboxStatusAccepted).performClick();
        filters.performClick();
        assertFalse(FilterPrefs.loadSearchFilter(activity).isStatusAccepted());
        rows = await(() -> {
            List<String> shown = rows(activity);
            return shown != null && shown.size() == 2 ? shown : null;
        });
        assertTrue(rows.toString(), rows.get(1).startsWith("Смирнова Анна"));
    }

    @Test
    public void deletingTheQueryToOneCharacterDropsThePendingSearch() throws Exception {
        FactoryActivity activity = open();
        await(() -> rows(activity));
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("9037", false);
        search.setQuery("9", false);
        // Not the two rows of "9037": the whole list, as before any search.
        await(() -> {
            List<String> shown = rows(activity);
            return shown != null && shown.size() == 4;
        });
    }

    @Test
    public void aQueryMatchingNothingShowsNotFoundAndNotTheRegisterView() throws Exception {
        FactoryActivity activity = open();
        await(() -> rows(activity));
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("нет такого", false);
        await(() -> activity.findViewById(R.id.mvno_my_not_found).getVisibility() == View.VISIBLE);
        // The worker has applications: the empty state with its register button stays away.
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorAndRetryLoads() throws Exception {
        // A session the server doesn't know: the list is refused.
        AppComponentHolder.component.userContextProvider.get().session = "expired";
        FactoryActivity activity = open();
        View error = activity.findViewById(R.id.errorView);
        await(() -> error.getVisibility() == View.VISIBLE);

        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        activity.findViewById(R.id.mvno_my_retry).performClick();
        assertEquals(4, await(() -> rows(activity)).size());
    }

    @Test
    public void drawerItemOpensTheScreenAndRegisterOpensTheNewApplication() throws Exception {
        List<MvnoApi.Order> orders = new ArrayList<>(MvnoApi.orders);
        MvnoApi.orders.clear();
        try {
            FactoryActivity activity = open();
            Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.container);
            // The drawer's navigator runs its commands in the activity, as MainActivity has it do.
            MainNavigator navigator = AppComponentHolder.component.mainNavigatorProvider.get();
            navigator.commandBuffer.setNavigator(new FragmentNavigator(activity));
            navigator.navigateToType(NavItem.ItemType.MVNO_MY_APPLICATIONS);
            Fragment shown = await(() -> {
                Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
                return f != first && f.getView() != null ? f : null;
            });
            assertTrue(shown instanceof MyApplicationsFragment);

            // No applications: the empty state's register button checks the right and opens the new application.
            View empty = shown.getView().findViewById(R.id.emptyView);
            await(() -> empty.getVisibility() == View.VISIBLE);
            empty.findViewById(R.id.mvno_my_register).performClick();
            assertNotNull(await(() -> started(activity, "com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity")));
        } finally {
            MvnoApi.orders.addAll(orders);
        }
    }
}
