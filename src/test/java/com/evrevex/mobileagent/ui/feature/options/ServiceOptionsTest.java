package com.evrevex.mobileagent.ui.feature.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import backend.Backend;
import intents.FragmentIntents;

/** The options of a typed service's tariff, opened as the service's screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOptionsTest {

    private ServiceTyped service;

    private Activity openOptions() throws Exception {
        Activity activity = openOptions(300L, 5);
        service = (ServiceTyped) AppComponentHolder.component.applicationRepositoryProvider.get().application.getServiceById(9);
        return activity;
    }

    /**
     * Opens the options of the smart house (id 9, region 77) whose tariff has the version given,
     * as the service's screen opens them, and waits for the list's rows.
     */
    public static Activity openOptions(long versionId, int rows) throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        application.setConnectionAddress(address);
        application.addService(new ServiceTypeInfo("typed", 9, 9, 9, true, "Умный дом", OperatorConnect.OperatorType.RTK));
        ServiceTyped service = (ServiceTyped) application.getServiceById(9);
        TariffPlan tariff = new TariffPlan();
        tariff.setId("sh-1");
        tariff.setVersionId(versionId);
        service.setTariff(tariff);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", ServiceType.TYPED);
        bundle.putInt("service_id", 9);
        FragmentIntents.putFragment(OptionsFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        ListView list = activity.findViewById(android.R.id.list);
        // The legend, the options and the totals.
        for (int i = 0; i < 200 && list.getAdapter().getCount() < rows; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        layout(list);
        return activity;
    }

    public static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    public static View switchOf(ListView list, int option) {
        layout(list);
        return list.getChildAt(option + 1).findViewById(R.id.switch_option_checked);
    }

    /**
     * Opens the choice that the host started, checks that its second of two rows reads the text given, picks
     * it and hands the choice's result back to the host.
     */
    public static void pickSecond(Activity host, Intent choice, String text,
            java.util.List<org.robolectric.android.controller.ActivityController<?>> opened) throws Exception {
        org.robolectric.android.controller.ActivityController<FactoryActivity> controller =
                Robolectric.buildActivity(FactoryActivity.class, choice).setup();
        opened.add(controller);
        Activity choiceActivity = controller.get();
        androidx.recyclerview.widget.RecyclerView items = choiceActivity.findViewById(R.id.list);
        for (int i = 0; i < 200 && (items.getAdapter() == null || items.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, items.getAdapter().getItemCount());
        items.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 480, 1600);
        View two = items.getChildAt(1);
        assertEquals(text, ((TextView) two.findViewById(android.R.id.text1)).getText().toString());
        two.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choiceActivity.isFinishing());
        shadowOf(host).receiveResult(choice, shadowOf(choiceActivity).getResultCode(),
                shadowOf(choiceActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private java.util.Set<String> selectedIds() {
        java.util.Set<String> ids = new java.util.TreeSet<>();
        for (Option option : service.getSelectedOptionsSet()) {
            ids.add(option.getId());
        }
        return ids;
    }

    @Test
    public void aSwitchedOnOptionIsHeldByTheService() throws Exception {
        Activity activity = openOptions();
        ListView list = activity.findViewById(android.R.id.list);
        View row = list.getChildAt(1);
        assertEquals("Статический IP-адрес", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.findViewById(R.id.switch_option_checked).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, service.getSelectedOptionsSet().size());
        Option option = service.getSelectedOptionsSet().iterator().next();
        assertEquals("ip", option.getId());
        TextView summary = activity.findViewById(R.id.summary_text);
        assertTrue(summary.getText().toString(), summary.getText().toString().contains("150"));

        activity.findViewById(android.R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void anOptionReplacesOneAndBringsAnother() throws Exception {
        Activity activity = openOptions();
        ListView list = activity.findViewById(android.R.id.list);
        switchOf(list, 1).performClick();
        assertEquals("[av]", selectedIds().toString());

        // The family antivirus replaces the antivirus, which can't be switched on beside it, and
        // brings the static IP.
        switchOf(list, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[avf, ip]", selectedIds().toString());
        assertTrue(((android.widget.CompoundButton) switchOf(list, 0)).isChecked());
        assertFalse(switchOf(list, 1).isEnabled());

        // Switching it off takes the static IP with it, and the antivirus may be switched on again.
        switchOf(list, 2).performClick();
        assertEquals("[]", selectedIds().toString());
        assertTrue(switchOf(list, 1).isEnabled());
    }
}
