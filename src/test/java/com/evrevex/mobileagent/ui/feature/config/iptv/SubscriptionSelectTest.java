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
import com.evrevex.mobileagent.io.model.Subscription;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.SubscriptionSelectFragment;

/**
 * The TV's subscriptions (SubscriptionSelectFragment, as the TV screen's subscriptions row opens
 * it): a subscription in state 2 isn't listed; one switched on goes into the TV service and into
 * the footer's count.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSelectTest {

    private Activity activity;

    @After
    public void closeScreen() {
        if (activity != null) {
            activity.finish();
        }
    }

    @Test
    public void aSubscriptionSwitchedOnIsTheTvs() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        // The TV tariff's subscriptions as the server gives them; the second one can't be had.
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":[],\"addServices\":[],"
                + "\"subscriptInfo\":[{\"id\":\"s1\",\"title\":\"Кино по подписке\",\"fee\":9900,\"enabled\":true,\"state\":0},"
                + "{\"id\":\"s2\",\"title\":\"Архив\",\"fee\":4900,\"enabled\":true,\"state\":2}]}", OptionsIptv.class));

        activity = PstnTest.openScreen(SubscriptionSelectFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        // The header, the one subscription to be had, the footer.
        assertEquals(3, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Кино по подписке", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

        row.findViewById(R.id.toggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> ids = new ArrayList<>();
        for (Subscription subscription : tv.getSelectedSubscriptions()) {
            ids.add(subscription.getId());
        }
        assertEquals("[s1]", ids.toString());
        String total = ((TextView) list.getChildAt(2).findViewById(R.id.text2)).getText().toString();
        assertTrue(total, total.startsWith("Выбрано: 1"));
    }
}
