package com.evrevex.mobileagent.ui.feature.config.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.AppComponentHolder;
import backend.Backend;
import intents.FragmentIntents;

/** The TV service's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class IptvTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aPickedTariffIsPutIntoTheTvService() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        ConnectionAddress address = new ConnectionAddress();
        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        address.setRegion(region);
        City city = new City();
        city.id = "7700000000000";
        address.setCity(city);
        application.setConnectionAddress(address);
        ServiceTypeInfo type = new ServiceTypeInfo("iptv", 5, 5, 2, false, "Интерактивное ТВ",
                com.evrevex.mobileagent.io.model.directory.OperatorConnect.OperatorType.RTK);
        application.addService(type);
        ServiceIptv tv = (ServiceIptv) application.getService(type);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        FragmentIntents.putFragment(IptvFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        ItemView tariffRow = activity.findViewById(R.id.item_tariff);
        assertEquals("Выберите тариф", tariffRow.getTextView().getHint().toString());

        tariffRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        TariffPlan picked = new TariffPlan();
        picked.setId("tv-1");
        picked.setTitle("Интерактивное ТВ Базовый");
        picked.setVersionId(100L);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("payload", (java.io.Serializable) picked));

        await(() -> tv.getTariff() != null);
        assertSame(picked, tv.getTariff());
        await(() -> "Интерактивное ТВ Базовый".equals(String.valueOf(tariffRow.getTextView().getText())));
        // Without packages (no MRF tariff, no package offer) the TV's packages, subscriptions
        // and extra services rows show, and the tariff's own options row doesn't.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_packages).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_tariff_options).getVisibility());
    }
}
