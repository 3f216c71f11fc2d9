package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AlertDialogFragment;
import app.widget.controls.ItemViewField2;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.ui.DeviceConfigureActivity;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.gsm.GsmFragment;
import com.evrevex.mobileagent.ui.widget.ParcelableSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import u5.ListPickerDialog;

/** The SIM order of the GSM service (DeviceConfigureActivity, opened by the GSM screen's add). */
@RunWith(RobolectricTestRunner.class)
public class DeviceOrderTest {

    @Test
    public void aSimCardOrderedFromTheGsmScreensAddJoinsItsList() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", GsmFragment.class.getName());
        Activity gsm = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        gsm.findViewById(R.id.button_new_service).performClick();
        Intent order = shadowOf(gsm).getNextStartedActivity();
        ActivityController<DeviceConfigureActivity> controller = Robolectric.buildActivity(DeviceConfigureActivity.class, order).setup();
        DeviceConfigureActivity screen = controller.get();

        // The region's SIM tariffs arrive by type; a type with several tariffs asks for one.
        ParcelableSpinner<?> types = PersonalDataTest.await(() -> {
            ParcelableSpinner<?> spinner = screen.findViewById(R.id.tariffTypeSpinner);
            return spinner.items != null && !spinner.items.isEmpty() ? spinner : null;
        });
        pick(screen, types, "tariff_type_spinner", "Постоплатная");
        ParcelableSpinner<?> tariffs = screen.findViewById(R.id.tariffSpinner);
        assertEquals(2, tariffs.items.size());
        pick(screen, tariffs, "tariff_spinner", "Базовый");

        // Next prices the tariff and hands the SIM card back to the GSM screen.
        screen.findViewById(R.id.nextBtn).performClick();
        PersonalDataTest.await(() -> screen.isFinishing() ? screen : null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(gsm).receiveResult(order, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        assertEquals(1, application.getGsm().getChooseDevices().size());
        LinearLayout devices = gsm.findViewById(R.id.devices);
        assertEquals(1, devices.getChildCount());
        assertEquals("Базовый", ((ItemViewField2) devices.getChildAt(0)).textView.getText().toString());
        String total = ((TextView) gsm.findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.contains("300"));
        controller.pause().stop().destroy();
    }

    /** A tariff another row of the GSM list already holds is refused for a new row. */
    @Test
    public void aTariffTheListAlreadyHoldsIsRefused() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);
        TariffSim tariff = new TariffSim();
        tariff.setId("1");
        OrderDevice held = new OrderDevice();
        held.setTariff(tariff);
        application.getGsm().getChooseDevices().add(held);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConfigureActivity.class)
                .putExtra("itemTag", "newItem").putExtra("onlySim", true);
        ActivityController<DeviceConfigureActivity> controller = Robolectric.buildActivity(DeviceConfigureActivity.class, intent).setup();
        DeviceConfigureActivity screen = controller.get();

        ParcelableSpinner<?> types = PersonalDataTest.await(() -> {
            ParcelableSpinner<?> spinner = screen.findViewById(R.id.tariffTypeSpinner);
            return spinner.items != null && !spinner.items.isEmpty() ? spinner : null;
        });
        pick(screen, types, "tariff_type_spinner", "Постоплатная");
        pick(screen, screen.findViewById(R.id.tariffSpinner), "tariff_spinner", "Базовый");
        screen.findViewById(R.id.nextBtn).performClick();

        AlertDialogFragment dialog = PersonalDataTest.await(() ->
                (AlertDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
        assertEquals("Sim-карты с данным предложением уже добавлены в список",
                dialog.getArguments().getCharSequence("message_string").toString());
        assertTrue(!screen.isFinishing());
        assertEquals(1, application.getGsm().getChooseDevices().size());
        controller.pause().stop().destroy();
    }

    /** A row of the GSM list opens the order filled with its SIM cards; ordered again, it comes back under its tag. */
    @Test
    public void aRowOpensTheOrderFilledAndComesBackUnderItsTag() {
        NewApplication application = SmartHouseServiceTest.drawUpWith(ServiceType.GSM);
        TariffSim tariff = new TariffSim();
        tariff.setId("1");
        tariff.setName("Базовый");
        tariff.setVerId("1");
        TariffCategorySim type = new TariffCategorySim();
        type.setName("Постоплатная");
        type.setTariffs(new java.util.ArrayList<>(java.util.Collections.singletonList(tariff)));
        OrderDevice held = new OrderDevice();
        held.setName("Базовый");
        held.setTariff(tariff);
        held.setCategorySim(type);
        held.setType(NumberType.SIMPLE);
        held.setCount(2);
        application.getGsm().getChooseDevices().add(held);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", GsmFragment.class.getName());
        Activity gsm = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        ((LinearLayout) gsm.findViewById(R.id.devices)).getChildAt(0).performClick();
        Intent order = shadowOf(gsm).getNextStartedActivity();
        ActivityController<DeviceConfigureActivity> controller = Robolectric.buildActivity(DeviceConfigureActivity.class, order).setup();
        DeviceConfigureActivity screen = controller.get();
        assertEquals("Изменить", ((TextView) screen.findViewById(R.id.nextBtn)).getText().toString());
        // The region's tariffs load again; the row's tariff stays chosen.
        PersonalDataTest.await(() -> "Базовый".equals(((TextView) screen.findViewById(R.id.tariffSpinner)).getText().toString()) ? screen : null);
        assertEquals("2", ((TextView) screen.findViewById(R.id.countValue)).getText().toString());

        // Its own tariff passes the duplicate check.
        PersonalDataTest.await(() -> screen.findViewById(R.id.nextBtn).isEnabled() ? screen : null);
        screen.findViewById(R.id.nextBtn).performClick();
        PersonalDataTest.await(() -> screen.isFinishing() ? screen : null);
        assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("itemTag"));
        shadowOf(gsm).receiveResult(order, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals(1, application.getGsm().getChooseDevices().size());
        assertEquals(2, application.getGsm().getChooseDevices().get(0).getCount());
        controller.pause().stop().destroy();
    }

    /** Opens the spinner's list and taps the named row. */
    private static void pick(DeviceConfigureActivity screen, ParcelableSpinner<?> spinner, String tag, String name) {
        spinner.performClick();
        ListPickerDialog dialog = PersonalDataTest.await(() ->
                (ListPickerDialog) screen.getSupportFragmentManager().findFragmentByTag("parcelable_spinner" + tag));
        AlertDialog alert = PersonalDataTest.await(() -> (AlertDialog) dialog.getDialog());
        int position = 0;
        while (!name.equals(alert.getListView().getAdapter().getItem(position).toString())) {
            position++;
        }
        shadowOf(alert).clickOnItem(position);
    }
}
