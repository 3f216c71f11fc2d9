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
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;
import static com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest.await;

/** The TV service's screen, opened as the configuration tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class IptvTest {

    @Test
    public void aPickedTariffIsPutIntoTheTvService() throws Exception {
        NewApplication application = PstnTest.applicationInRegion77();
        ServiceTypeInfo type = new ServiceTypeInfo("iptv", 5, 5, 2, false, "Интерактивное ТВ",
                com.evrevex.mobileagent.io.model.directory.OperatorConnect.OperatorType.RTK);
        application.addService(type);
        ServiceIptv tv = (ServiceIptv) application.getService(type);

        Activity activity = PstnTest.openScreen(IptvFragment.class, type, R.id.content);
        ItemView tariffRow = activity.findViewById(R.id.item_tariff);
        TariffPlan picked = PstnTest.pickTariff(activity, tariffRow, "tv-1", "Интерактивное ТВ Базовый");

        await(() -> tv.getTariff() != null);
        assertSame(picked, tv.getTariff());
        await(() -> "Интерактивное ТВ Базовый".equals(String.valueOf(tariffRow.getTextView().getText())));
        // Without packages (no MRF tariff, no package offer) the TV's packages, subscriptions
        // and extra services rows show, and the tariff's own options row doesn't.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.item_packages).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.item_tariff_options).getVisibility());
    }
}
