package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypeFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search.SimCardSearchFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import simsearch.SearchType;

/** A SIM card's editing: its pickers opened as the SIM card screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class MvnoSimCardTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    /** The rows' texts once the list shows `count` of them. */
    static List<TextView> rows(RecyclerView list, int count) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    @Test
    public void aNumberTypeIsPickedFromTheServersColoursAfterAny() throws Exception {
        FactoryActivity activity = MvnoConfigTest.open(NumberTypeFragment.class);
        List<TextView> rows = rows(activity.findViewById(R.id.vg_content), 5);
        assertEquals("Любой", rows.get(0).getText().toString());
        assertEquals("Золотой", rows.get(3).getText().toString());

        rows.get(3).performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(NumberType.GOLD, shadow.getResultIntent().getSerializableExtra("payload"));
    }

    static void makingForOrganisation77() {
        WorkerInfo.Organization organization = new WorkerInfo.Organization();
        organization.setId("77");
        Application application = new Application();
        application.setOrganization(organization);
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
    }

    /** The search screen for the application of the worker's organisation (77), as the SIM card screen opens it. */
    static FactoryActivity openSearch(SearchType searchType, SimCard simCard) {
        makingForOrganisation77();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SimCardSearchFragment.class.getName()).putExtra("toolbar", true)
                .putExtra("search_type", searchType).putExtra("sim_card", simCard);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    static void search(FactoryActivity activity, String text) {
        EditText input = activity.findViewById(R.id.phone);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSimCardIsFoundByPhoneInTheApplicationsOrganisation() throws Exception {
        FactoryActivity activity = openSearch(SearchType.PHONE, new SimCard());
        assertEquals("79", ((EditText) activity.findViewById(R.id.phone)).getText().toString());
        search(activity, "7916111");

        // Two of the organisation's cards hold the digits; the other organisation's doesn't count.
        List<TextView> rows = rows(activity.findViewById(R.id.result_list), 2);
        assertEquals("79161110002", rows.get(1).getText().toString());
        rows.get(1).performClick();
        SimCardInfo picked = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("payload");
        assertEquals("s2", picked.getId());
        assertEquals(NumberType.GOLD, picked.getNumberType());
    }

    @Test
    public void byImsiTheCardsNumberTypeNarrowsTheSearch() throws Exception {
        SimCard simCard = new SimCard();
        simCard.setNumberType(NumberType.SIMPLE);
        FactoryActivity activity = openSearch(SearchType.IMSI, simCard);
        assertEquals("", ((EditText) activity.findViewById(R.id.phone)).getText().toString());
        search(activity, "25001100000000");

        // Of the organisation's three IMSIs, the gold one is left out.
        List<TextView> rows = rows(activity.findViewById(R.id.result_list), 2);
        assertEquals("250011000000001", rows.get(0).getText().toString());
        assertEquals("250011000000003", rows.get(1).getText().toString());
    }

    @Test
    public void aServiceIsChosenFromThoseOfTheDeviceModel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", ServicesFragment.class.getName()).putExtra("toolbar", true)
                .putExtra("device_model_id", "p1");
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        List<TextView> rows = rows(activity.findViewById(R.id.list), 2);
        assertEquals("Безлимитные звонки", rows.get(1).getText().toString());

        rows.get(1).performClick();
        ServiceEntity chosen = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("payload");
        assertEquals("b2", chosen.getId());
    }

    @Test
    public void aFailedSearchTakesTheSpinnerAwayAndSaysSo() throws Exception {
        Backend.start().route("eissd/ajax?searchtype=search_sim_list_api", call -> {
            throw new Backend.Fail(7, "Поиск недоступен");
        });
        FactoryActivity activity = openSearch(SearchType.PHONE, new SimCard());
        search(activity, "7916111");

        await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text));
        assertFalse(activity.findViewById(R.id.progress).isShown());
    }

    @Test
    public void aGsmPhoneModelIsPickedFromTheOrganisationsModels() throws Exception {
        makingForOrganisation77();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", DeviceModelsFragment.class.getName()).putExtra("toolbar", true)
                .putExtra("device_type", DeviceType.GSM_PHONE);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        List<TextView> rows = rows(activity.findViewById(R.id.vg_content), 2);
        assertEquals("Смартфон B2", rows.get(1).getText().toString());

        rows.get(1).performClick();
        DeviceModelEntity model = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("payload");
        assertEquals("p2", model.getId());
        assertEquals(12990.5f, model.getCost(), 0.001f);
    }
}
