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
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;
import static com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest.await;

/** The home internet's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class InternetTest {

    @Test
    public void aPickedTariffIsPutIntoTheInternetService() throws Exception {
        NewApplication application = PstnTest.applicationInRegion77();
        ServiceTypeInfo type = new ServiceTypeInfo("home_internet", 1, 1, 1, false, "Домашний интернет",
                com.evrevex.mobileagent.io.model.directory.OperatorConnect.OperatorType.RTK);
        application.addService(type);
        ServiceInternet internet = application.getInternet();

        Activity activity = PstnTest.openScreen(InternetFragment.class, type, R.id.content_view);
        ItemView tariffRow = activity.findViewById(R.id.tariff_view);
        TariffPlan picked = PstnTest.pickTariff(activity, tariffRow, "int-1", "Домашний интернет Базовый");

        await(() -> internet.getTariff() != null);
        assertSame(picked, internet.getTariff());
        await(() -> "Домашний интернет Базовый".equals(String.valueOf(tariffRow.getTextView().getText())));
        // The tariff's required base speed is taken, and the totals show the speed.
        assertEquals(1, internet.getSelectedTariffOptions().size());
        String totals = ((android.widget.TextView) activity.findViewById(R.id.additional_info_view)).getText().toString();
        assertTrue(totals, totals.contains("100 Мбит/с"));
    }
}
