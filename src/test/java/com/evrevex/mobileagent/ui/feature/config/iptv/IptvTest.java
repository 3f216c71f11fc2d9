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
import android.widget.ListView;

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
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);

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

    /** The TV service type, as the configuration tab hands it to the TV's screens. */
    public static ServiceTypeInfo tvType() {
        return new ServiceTypeInfo("iptv", 5, 5, 2, false, "Интерактивное ТВ",
                com.evrevex.mobileagent.io.model.directory.OperatorConnect.OperatorType.RTK);
    }

    /** The TV service of a new application in region 77. */
    public static ServiceIptv tvOf(ServiceTypeInfo type) {
        NewApplication application = PstnTest.applicationInRegion77();
        application.addService(type);
        return (ServiceIptv) application.getService(type);
    }

    /** Lays a screen's list out, so that its rows stand as children. */
    public static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
