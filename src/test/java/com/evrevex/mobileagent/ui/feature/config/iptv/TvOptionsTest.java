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
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.ServiceOptionsFragment;

/**
 * The TV's tariff options (app.ui.ServiceOptionsFragment, as the TV screen's options row opens
 * it): only the options priced for the service's technology are listed, and one switched on goes
 * into the TV service and into the footer's count.
 */
@RunWith(RobolectricTestRunner.class)
public class TvOptionsTest {

    private Activity activity;

    @After
    public void closeScreen() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Test
    public void anOptionSwitchedOnIsTheTvs() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        // The TV tariff's options as the server gives them: the second has no price for the
        // service's technology (3).
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":[],\"subscriptInfo\":[],\"addServices\":[],"
                + "\"options\":[{\"label\":\"o1\",\"title\":\"Мультискрин\",\"required\":false,\"enabled\":true,\"is_group\":false,"
                + "\"pays\":{\"3\":{\"cost\":0,\"fee\":9900}}},"
                + "{\"label\":\"o2\",\"title\":\"Караоке\",\"required\":false,\"enabled\":true,\"is_group\":false,"
                + "\"pays\":{\"4\":{\"cost\":0,\"fee\":5000}}}]}", OptionsIptv.class));
        tv.setTechnology(new Technology(3, "IPTV"));

        activity = PstnTest.openScreen(ServiceOptionsFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        // The header, the one option priced for the technology, the footer.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Мультискрин", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        row.findViewById(R.id.item_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (TariffOption option : tv.getSelectedTariffOptions()) {
            ids.add(option.getId());
        }
        assertEquals("[o1]", ids.toString());
        String total = ((TextView) list.getChildAt(2).findViewById(R.id.text_view)).getText().toString();
        assertTrue(total, total.startsWith("Выбрано: 1"));
    }

    /** A group of the TV's options switched on: its first option is the TV's, and the row shows that option's fee. */
    @Test
    public void aGroupSwitchedOnShowsItsOptionsFee() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":[],\"subscriptInfo\":[],\"addServices\":[],"
                + "\"options\":[{\"label\":\"g\",\"title\":\"Видеоархив\",\"required\":false,\"enabled\":true,\"is_group\":true,"
                + "\"options\":{\"1\":{\"label\":\"g7\",\"title\":\"7 дней\",\"required\":false,\"enabled\":true,\"is_group\":false,"
                + "\"pays\":{\"3\":{\"cost\":0,\"fee\":4900}}},"
                + "\"2\":{\"label\":\"g30\",\"title\":\"30 дней\",\"required\":false,\"enabled\":true,\"is_group\":false,"
                + "\"pays\":{\"3\":{\"cost\":0,\"fee\":9900}}}}}]}", OptionsIptv.class));
        tv.setTechnology(new Technology(3, "IPTV"));

        activity = PstnTest.openScreen(ServiceOptionsFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        list.getChildAt(1).findViewById(R.id.item_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IptvTest.layout(list);

        assertEquals("g7", tv.getSelectedTariffOptions().iterator().next().getId());
        String fee = ((TextView) list.getChildAt(1).findViewById(android.R.id.text2)).getText().toString();
        assertTrue(fee, fee.contains("49"));
    }
}
