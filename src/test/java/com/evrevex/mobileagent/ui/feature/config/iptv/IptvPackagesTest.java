package com.evrevex.mobileagent.ui.feature.config.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.IptvPackagesFragment;

/**
 * The TV's channel packages (IptvPackagesFragment, as the TV screen's packages row opens it): the
 * base and extra packages are listed under their section headers, and a package switched on goes
 * into the TV service and into the footer's sum.
 */
@RunWith(RobolectricTestRunner.class)
public class IptvPackagesTest {

    private Activity activity;

    @After
    public void closeScreen() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Test
    public void aPackageSwitchedOnIsTheTvs() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        // The TV tariff's packages as the server gives them: one base and one extra package.
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":["
                + "{\"id\":\"p1\",\"title\":\"Базовый\",\"fee\":30000,\"required\":false,\"enabled\":true,\"type\":\"Основной\",\"chanels\":[]},"
                + "{\"id\":\"p2\",\"title\":\"Кино\",\"fee\":19900,\"required\":false,\"enabled\":true,\"type\":\"Дополнительный\",\"chanels\":[]}],"
                + "\"subscriptInfo\":[],\"addServices\":[]}", OptionsIptv.class));

        activity = PstnTest.openScreen(IptvPackagesFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        assertEquals("Базовые пакеты", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Дополнительные пакеты", ((TextView) list.getChildAt(2)).getText().toString());
        View extra = list.getChildAt(3);
        assertEquals("Кино", ((TextView) extra.findViewById(android.R.id.text1)).getText().toString());

        extra.findViewById(R.id.switch_enabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[p2]", ids(tv));
        String summary = ((TextView) activity.findViewById(R.id.text_summary)).getText().toString();
        assertTrue(summary, summary.contains("1 доп."));
    }

    @Test
    public void theBaseSwitchedOffTakesTheExtrasAlong() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        // The extra package "Кино" goes with "Спорт" (relation type 2), which isn't chosen.
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":["
                + "{\"id\":\"p1\",\"title\":\"Базовый\",\"fee\":30000,\"required\":false,\"enabled\":true,\"type\":\"Основной\",\"chanels\":[]},"
                + "{\"id\":\"p2\",\"title\":\"Кино\",\"fee\":19900,\"required\":false,\"enabled\":true,\"type\":\"Дополнительный\",\"chanels\":[],"
                + "\"relations\":[{\"target\":\"p3\",\"type\":2}]},"
                + "{\"id\":\"p3\",\"title\":\"Спорт\",\"fee\":9900,\"required\":false,\"enabled\":true,\"type\":\"Дополнительный\",\"chanels\":[]}],"
                + "\"subscriptInfo\":[],\"addServices\":[]}", OptionsIptv.class));

        activity = PstnTest.openScreen(IptvPackagesFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        list.getChildAt(1).findViewById(R.id.switch_enabled).performClick();
        list.getChildAt(3).findViewById(R.id.switch_enabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tv.getSelectedPackages().size());

        IptvTest.layout(list);
        list.getChildAt(1).findViewById(R.id.switch_enabled).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[]", ids(tv));
    }

    private static String ids(ServiceIptv tv) {
        List<String> ids = new ArrayList<>();
        for (TariffPackage pkg : tv.getSelectedPackages()) {
            ids.add(pkg.getId());
        }
        return ids.toString();
    }
}
