package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.config.iptv.IptvTest;
import com.evrevex.mobileagent.ui.feature.config.pstn.PstnTest;
import com.evrevex.mobileagent.ui.feature.options.ServiceOptionsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.AppComponentHolder;
import app.ui.IptvExtraServicesFragment;

/**
 * The TV's extra services (IptvExtraServicesFragment, as the TV screen opens it): a group switched
 * on takes its first service; its row opens the group's services (ExtraServicesFragment), and the
 * one picked there replaces it in the TV service.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraServicesTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theServicePickedInTheGroupIsTheTvs() throws Exception {
        ServiceTypeInfo type = IptvTest.tvType();
        ServiceIptv tv = IptvTest.tvOf(type);
        // The TV tariff's options as the server gives them: one group of two cinemas.
        tv.setOptionsIptv(AppComponentHolder.component.gsonProvider.get().fromJson("{\"packets\":[],\"subscriptInfo\":[],"
                + "\"addServices\":[{\"typeId\":\"cinema\",\"typeName\":\"Онлайн-кинотеатры\",\"services\":["
                + "{\"id\":\"c1\",\"title\":\"Кинотеатр\",\"fee\":19900,\"cost\":0,\"isEnabled\":true},"
                + "{\"id\":\"c2\",\"title\":\"Кинотеатр Плюс\",\"fee\":29900,\"cost\":0,\"isEnabled\":true}]}]}", OptionsIptv.class));

        Activity activity = PstnTest.openScreen(IptvExtraServicesFragment.class, type, android.R.id.list);
        ListView list = activity.findViewById(android.R.id.list);
        IptvTest.layout(list);
        View group = list.getChildAt(1);
        assertEquals("Онлайн-кинотеатры", ((TextView) group.findViewById(android.R.id.text1)).getText().toString());
        group.findViewById(R.id.switch_widget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[c1]", ids(tv));

        // The group's spinner opens its services.
        IptvTest.layout(list);
        list.getChildAt(1).findViewById(R.id.spinner).performClick();
        Intent choice = shadowOf(activity).getNextStartedActivity();
        ServiceOptionsTest.pickSecond(activity, choice, "Кинотеатр Плюс", opened);
        assertEquals("[c2]", ids(tv));
    }

    private static String ids(ServiceIptv tv) {
        List<String> ids = new ArrayList<>();
        for (Option option : tv.getSelectedOptions()) {
            ids.add(option.getId());
        }
        return ids.toString();
    }
}
