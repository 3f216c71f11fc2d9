package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices.FixedServicesFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import search.SearchType;

/**
 * The wizard's client tab (ServicesRootFragment, as the wizard creates it): the search region is
 * picked, and in a region of the worker's organisation a SIM card may go to a new client (no
 * fixed-line client to look for).
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoServicesRootTest {

    private Application application;

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        application = new Application();
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
    }

    static Region moscow() {
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        region.name = "Москва";
        return region;
    }

    /** Picks the region as the region search hands it back, then the search method named. */
    static void pickRegionAndMethod(androidx.fragment.app.FragmentActivity activity, String method) throws Exception {
        Fragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServicesRootFragment) fragment = f;
        }
        await(() -> activity.findViewById(R.id.progress).getVisibility() == View.GONE);
        activity.findViewById(R.id.region).performClick();
        Intent search = Shadows.shadowOf(activity).getNextStartedActivity();
        Fragment root = fragment;
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchType.REGION, search.getSerializableExtra("search_type"));
        root.onActivityResult(101, Activity.RESULT_OK, new Intent().putExtra("payload", (android.os.Parcelable) moscow()));
        ItemView methodView = activity.findViewById(R.id.search_method_item);
        await(() -> methodView.getVisibility() == View.VISIBLE);

        java.lang.reflect.Field field = ServicesRootFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ServicesRootPresenter presenter = (ServicesRootPresenter) field.get(root);
        await(() -> presenter.searchMethodItems.size() > 0);
        methodView.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (method.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewClientIsChosenInARegionOfTheWorkersOrganisation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", ServicesRootFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        pickRegionAndMethod(activity, "Новый клиент");

        assertEquals(ClientSearchMethod.NONE, application.getSearchMethod());
        assertEquals("Москва", application.getSearchRegion().name);
        assertEquals("Москва", ((ItemView) activity.findViewById(R.id.region)).getTextView().getText().toString());
        assertEquals("Новый клиент", ((ItemView) activity.findViewById(R.id.search_method_item)).getTextView().getText().toString());
        // Nothing to look for: no search button.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
        // The shared layout's fixed-line rows ("Адрес подключения" ... a second "Далее") don't show.
        assertFalse(activity.findViewById(R.id.fragment_services_root_connection_address).isShown());
    }

    @Test
    public void theFoundClientsFixedServicesAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", ServicesRootFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        pickRegionAndMethod(activity, "По номеру услуги");
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The value typed in the value input comes back as the input's result.
            if (f instanceof ServicesRootFragment) f.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("payload", "84951234567"));
        }
        activity.findViewById(R.id.btn_next).performClick();
        View option = activity.findViewById(R.id.btn_option);
        await(option::isShown);

        option.performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FixedServicesFragment.class.getName(), opened.getStringExtra("class_name"));
        FactoryActivity services = Robolectric.buildActivity(FactoryActivity.class, opened).setup().get();
        assertEquals("Услуги фиксированной связи", services.getToolbar().getTitle().toString());
        assertTrue(services.getToolbar().getMenu().findItem(R.id.action_close) != null);
        RecyclerView list = services.findViewById(R.id.list);
        await(() -> list.getChildCount() > 0);
        List<String> rows = GuaranteeServiceTest.texts(list);
        assertEquals("ЛС 77001234567", rows.get(0));
        assertEquals("Домашний интернет", rows.get(1));

        GuaranteeServiceTest.click(list, "Домашний интернет");
        await(() -> services.findViewById(R.id.dataSection) != null && services.findViewById(R.id.dataSection).isShown());
        assertTrue(GuaranteeServiceTest.texts(services.findViewById(R.id.dataSection)).contains("84951234567"));
    }
}
