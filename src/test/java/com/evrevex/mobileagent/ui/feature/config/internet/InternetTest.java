package com.evrevex.mobileagent.ui.feature.config.internet;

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
import com.evrevex.mobileagent.io.model.ServiceInternet;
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

/** The home internet's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class InternetTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void aPickedTariffIsPutIntoTheInternetService() throws Exception {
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
        ServiceTypeInfo type = new ServiceTypeInfo("home_internet", 1, 1, 1, false, "Домашний интернет",
                com.evrevex.mobileagent.io.model.directory.OperatorConnect.OperatorType.RTK);
        application.addService(type);
        ServiceInternet internet = application.getInternet();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("service_type", type);
        FragmentIntents.putFragment(InternetFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        ItemView tariffRow = activity.findViewById(R.id.tariff_view);
        assertEquals("Выберите тариф", tariffRow.getTextView().getHint().toString());

        tariffRow.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        TariffPlan picked = new TariffPlan();
        picked.setId("int-1");
        picked.setTitle("Домашний интернет Базовый");
        picked.setVersionId(100L);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("payload", (java.io.Serializable) picked));

        await(() -> internet.getTariff() != null);
        assertSame(picked, internet.getTariff());
        await(() -> "Домашний интернет Базовый".equals(String.valueOf(tariffRow.getTextView().getText())));
        // The tariff's required base speed is taken, and the totals show the speed.
        assertEquals(1, internet.getSelectedTariffOptions().size());
        String totals = ((android.widget.TextView) activity.findViewById(R.id.additional_info_view)).getText().toString();
        assertTrue(totals, totals.contains("100 Мбит/с"));
    }
}
