package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs.TariffsFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices.DeviceModelsFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services.ServicesFragment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.AppComponentHolder;
import backend.Backend;
import backend.MvnoApi;

/**
 * A new SIM card, as the wizard's configuration tab adds one: the card found in stock brings
 * its tariff, which the tariff search of the application's region and organisation names, and the
 * card's cost comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoSimCardScreenTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        WorkerInfo.Organization organization = new WorkerInfo.Organization();
        organization.setId("77");
        Address address = new Address();
        Region region = new Region();
        region.regionId = "77";
        address.setRegion(region);
        Application application = new Application();
        application.setOrganization(organization);
        application.setAddress(address);
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
    }

    static void pick(Fragment fragment, int requestCode, Intent result) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    /** The SIM card screen for a new card, as the wizard's configuration tab opens it, once loaded. */
    private static FactoryActivity openNewCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SimCardFragment.class.getName()).putExtra("sim_card_id", (String) null)
                .putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.state_content).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aFoundCardTakesItsTariffFromTheSearchAndCostsWhatTheServerSays() throws Exception {
        FactoryActivity activity = openNewCard();
        SimCardFragment fragment = (SimCardFragment) activity.getSupportFragmentManager().getFragments().get(0);

        pick(fragment, 1, new Intent().putExtra("payload", NumberType.GOLD));
        SimCardInfo sim = new SimCardInfo();
        sim.setId("s2");
        sim.setValue("79161110002");
        sim.setNumberType(NumberType.GOLD);
        sim.setTarId(1L);
        sim.setTariffDateEnd("31.12.2027");
        pick(fragment, 2, new Intent().putExtra("payload", (Parcelable) sim));

        ItemView tariff = activity.findViewById(R.id.tariff_view);
        ItemView cost = activity.findViewById(R.id.cost_view);
        await(() -> cost.getTextView().getText().length() > 0);
        assertEquals("Базовый", tariff.getTextView().getText().toString());
        assertEquals("Дата окончания тарифного плана Базовый 31.12.2027", tariff.getMessageView().getText().toString());
        assertEquals("1800 р.", cost.getTextView().getText().toString());
        assertEquals("79161110002", ((ItemView) activity.findViewById(R.id.federal_number_view)).getTextView().getText().toString());
        await(() -> MvnoApi.reserved.containsKey("79161110002"));
    }

    /** Picks the first row named `name` on the picker screen the SIM card screen started, and hands the pick back. */
    private static void pickOnScreen(FactoryActivity activity, SimCardFragment fragment, String className, int requestCode, int count, String name) throws Exception {
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(className, started.getStringExtra("class_name"));
        FactoryActivity picker = Robolectric.buildActivity(FactoryActivity.class, started).setup().get();
        for (TextView row : MvnoSimCardTest.rows(picker.findViewById(className.endsWith("ServicesFragment") ? R.id.list : R.id.vg_content), count)) {
            if (name.equals(row.getText().toString())) row.performClick();
        }
        pick(fragment, requestCode, Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void aPhoneWithTheServiceOfItsModelJoinsTheCard() throws Exception {
        FactoryActivity activity = openNewCard();
        SimCardFragment fragment = (SimCardFragment) activity.getSupportFragmentManager().getFragments().get(0);
        pick(fragment, 1, new Intent().putExtra("payload", NumberType.SIMPLE));
        SimCardInfo sim = new SimCardInfo();
        sim.setId("s1");
        sim.setValue("79161110001");
        sim.setNumberType(NumberType.SIMPLE);
        sim.setTarId(1L);
        pick(fragment, 2, new Intent().putExtra("payload", (Parcelable) sim));
        await(() -> ((ItemView) activity.findViewById(R.id.cost_view)).getTextView().getText().length() > 0);

        // The phone: the organisation's model, then that model's service, and the phone's IMEI.
        ((ItemViewSwitch) activity.findViewById(R.id.gsm_phone_switch)).toggle();
        activity.findViewById(R.id.gsm_phone_model_view).performClick();
        pickOnScreen(activity, fragment, DeviceModelsFragment.class.getName(), 5, 2, "Смартфон A1");
        activity.findViewById(R.id.gsm_phone_service_view).performClick();
        pickOnScreen(activity, fragment, ServicesFragment.class.getName(), 7, 2, "Безлимитные звонки");
        pick(fragment, 6, new Intent().putExtra("payload", "356938035643809"));
        await(() -> "Безлимитные звонки".equals(((ItemView) activity.findViewById(R.id.gsm_phone_service_view)).getTextView().getText().toString()));

        shadowOf(activity).clickMenuItem(R.id.action_confirm);
        Application application = AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication;
        await(() -> !application.getSimCards().isEmpty());
        Device phone = application.getSimCards().get(0).getSelectedDevice();
        assertEquals(DeviceType.GSM_PHONE, phone.getType());
        assertEquals("p1", phone.getId());
        assertEquals("b2", phone.getServiceId());
        assertEquals("356938035643809", phone.getSerialNumber());
    }

    @Test
    public void aTariffPickedFromTheApplicationsTariffsSetsTheCardsCost() throws Exception {
        FactoryActivity activity = openNewCard();
        SimCardFragment fragment = (SimCardFragment) activity.getSupportFragmentManager().getFragments().get(0);
        pick(fragment, 1, new Intent().putExtra("payload", NumberType.SIMPLE));

        ((ItemView) activity.findViewById(R.id.tariff_view)).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TariffsFragment.class.getName(), started.getStringExtra("class_name"));
        FactoryActivity tariffs = Robolectric.buildActivity(FactoryActivity.class, started).setup().get();
        List<TextView> rows = MvnoSimCardTest.rows(tariffs.findViewById(R.id.list), 3);
        assertEquals("Базовый", rows.get(0).getText().toString());
        assertEquals("Предоплаченный", rows.get(2).getText().toString());

        rows.get(1).performClick();
        ShadowActivity shadow = Shadows.shadowOf(tariffs);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        pick(fragment, 4, shadow.getResultIntent());
        ItemView cost = activity.findViewById(R.id.cost_view);
        await(() -> cost.getTextView().getText().length() > 0);
        assertEquals("Безлимит", ((ItemView) activity.findViewById(R.id.tariff_view)).getTextView().getText().toString());
        assertEquals("550 р.", cost.getTextView().getText().toString());
    }

    @Test
    public void theTariffsStayListedWhenTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", TariffsFragment.class.getName()).putExtra("sim_card", new SimCard()).putExtra("nav_type", 1);
        ActivityController<FactoryActivity> controller = Robolectric.buildActivity(FactoryActivity.class, intent).setup();
        MvnoSimCardTest.rows(controller.get().findViewById(R.id.list), 3);
        controller.recreate();
        assertEquals("Базовый", MvnoSimCardTest.rows(controller.get().findViewById(R.id.list), 3).get(0).getText().toString());
    }

    @Test
    public void anotherTariffThanTheCardsOwnIsTakenOnlyOnceTheWarningIsAccepted() throws Exception {
        SimCardInfo info = new SimCardInfo();
        info.setTarId(1L);
        SimCard simCard = new SimCard();
        simCard.setInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", TariffsFragment.class.getName()).putExtra("sim_card", simCard).putExtra("nav_type", 1);
        FactoryActivity tariffs = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        List<TextView> rows = MvnoSimCardTest.rows(tariffs.findViewById(R.id.list), 3);

        rows.get(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(tariffs.isFinishing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity shadow = Shadows.shadowOf(tariffs);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("2", ((Tariff) shadow.getResultIntent().getParcelableExtra("payload")).getId());
    }
}
