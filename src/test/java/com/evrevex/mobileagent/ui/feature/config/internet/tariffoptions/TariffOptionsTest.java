package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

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
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.ui.FactoryActivity;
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

/**
 * A group of a tariff's options: the options screen's group row opens its choice
 * (TariffOptionsFragment), and the option picked there becomes the group's one in the service.
 */
@RunWith(RobolectricTestRunner.class)
public class TariffOptionsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theOptionPickedInTheGroupIsTheService() throws Exception {
        // The larger tariff (version 301) has the cameras' group after its three options.
        Activity options = ServiceOptionsTest.openOptions(301L, 6);
        ListView list = options.findViewById(android.R.id.list);
        ServiceOptionsTest.switchOf(list, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ServiceTyped service = (ServiceTyped) AppComponentHolder.component.applicationRepositoryProvider.get()
                .application.getServiceById(9);
        assertEquals("[cam1]", ids(service));

        // The group's spinner opens the group's choice.
        ServiceOptionsTest.layout(list);
        list.getChildAt(4).findViewById(R.id.spinner).performClick();
        Intent choice = shadowOf(options).getNextStartedActivity();
        // Back on the options, the camera picked replaces the group's first one.
        ServiceOptionsTest.pickSecond(options, choice, "Две камеры", opened);
        assertEquals("[cam2]", ids(service));
    }

    private static String ids(ServiceTyped service) {
        List<String> ids = new ArrayList<>();
        for (Option option : service.getSelectedOptionsSet()) {
            ids.add(option.getId());
        }
        return ids.toString();
    }
}
