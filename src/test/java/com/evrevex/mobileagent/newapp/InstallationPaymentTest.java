package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;
import backend.NewAppApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.NewApplicationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installation payment of an edited order, chosen from the services tab's row. */
@RunWith(RobolectricTestRunner.class)
public class InstallationPaymentTest {

    @Test
    public void theServicesTabsPaymentRowOpensTheCottagePaymentsAndOneIsChosen() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        bolts.Task<OrderSaveResult> save = AppComponentHolder.component.orderInteractorProvider.get()
                .saveOrder(AppProperties.EMPTY, new ConfirmResults());
        PersonalDataTest.await(() -> save.isCompleted() ? save : null);
        // The saved order opened for editing: its address takes the server's cottage services.
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.setId(save.getResult().id);

        NewApplicationActivity host = Robolectric.buildActivity(NewApplicationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewApplicationActivity.class)).setup().get();
        View row = PersonalDataTest.await(() -> {
            View v = host.findViewById(R.id.fragment_services_root_installation_payment);
            return v.getVisibility() == View.VISIBLE ? v : null;
        });
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.content_list);
        PersonalDataTest.await(() -> list.getAdapter().getItemCount() > 0 ? list : null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // A notice naming the address, the header, then the two payments.
        assertEquals(4, list.getAdapter().getItemCount());
        String notice = ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString();
        assertTrue(notice, notice.contains("Москва"));
        View second = list.getChildAt(3);
        assertEquals("Прокладка кабеля до дома", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        second.performClick();
        screen.findViewById(R.id.fab).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Long.valueOf(502), application.getInstallationPayment().getServiceId());
        NewAppApi.SAVED.remove(Long.parseLong(save.getResult().id));
    }
}
