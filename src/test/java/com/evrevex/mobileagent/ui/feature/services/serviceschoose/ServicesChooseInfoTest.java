package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The services choice's info icon opens the services' connection rules. */
@RunWith(RobolectricTestRunner.class)
public class ServicesChooseInfoTest {
    private final List<ActivityController<FactoryActivity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<FactoryActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theInfoIconShowsTheServicesConnectionRules() throws InterruptedException {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ServicesChooseFragment.createArguments(AppProperties.EMPTY));
        ActivityController<FactoryActivity> choice = Robolectric.buildActivity(FactoryActivity.class, intent).setup();
        opened.add(choice);
        RecyclerView list = choice.get().findViewById(R.id.content_list);
        View header = LoginTest.await(() -> {
            View row = ServicesChooseTest.row(list, "Правила подключения услуг");
            return row != null && row.findViewById(android.R.id.icon).getVisibility() == View.VISIBLE ? row : null;
        });

        header.findViewById(android.R.id.icon).performClick();
        Intent next = shadowOf(choice.get()).getNextStartedActivity();
        assertEquals(ServicesChooseInfoFragment.class.getName(), next.getStringExtra("class_name"));
        ActivityController<FactoryActivity> info = Robolectric.buildActivity(FactoryActivity.class, next).setup();
        opened.add(info);
        RecyclerView rules = info.get().findViewById(R.id.content_list);
        View phone = LoginTest.await(() -> ServicesChooseTest.row(rules, "Домашний телефон"));
        String text = ((TextView) phone.findViewById(android.R.id.text2)).getText().toString();
        assertTrue(text, text.startsWith("Подключение услуги возможно:"));
        assertTrue(text, text.contains("* На существующий ЛС при отсутствии других услуг в заявке: Умный дом"));
        // A service with no rule isn't listed.
        assertEquals(null, ServicesChooseTest.row(rules, "Домашний интернет"));
    }
}
