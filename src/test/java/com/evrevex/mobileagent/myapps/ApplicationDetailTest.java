package com.evrevex.mobileagent.myapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.ApplicationDetailActivity;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.GuaranteeServiceTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;
import backend.MyAppsApi;
import backend.NewAppApi;

/** My applications opens a service order's detail: the application as the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationDetailTest {

    private long id;

    /** An application saved on the server (the summary's, at Тверская 7, flat 12), among the agent's orders. */
    @Before
    public void savedApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        bolts.Task<OrderSaveResult> save = AppComponentHolder.component.orderInteractorProvider.get()
                .saveOrder(AppProperties.EMPTY, new ConfirmResults());
        MyApplicationsTest.until(save::isCompleted);
        id = Long.parseLong(save.getResult().id);
        MyAppsApi.contract("agent", id, 1, "Петров Пётр", "ул. Тверская", "7", "12", System.currentTimeMillis());
    }

    @After
    public void forget() {
        MyAppsApi.contracts.remove(id);
        NewAppApi.SAVED.remove(id);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 12000);
        return list;
    }

    /** Taps the application in my applications (the main screen's start section); the detail screen it opens. */
    private ApplicationDetailActivity openDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyApplicationsTest.until(() -> main.findViewById(R.id.a_fragment_list) != null
                && GuaranteeServiceTest.texts(laidOut(main.findViewById(R.id.a_fragment_list))).contains("ул. Тверская 7, кв. 12"));
        GuaranteeServiceTest.click(laidOut(main.findViewById(R.id.a_fragment_list)), "ул. Тверская 7, кв. 12");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ApplicationDetailActivity.class.getName(), intent.getComponent().getClassName());
        ApplicationDetailActivity detail = Robolectric.buildActivity(ApplicationDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        MyApplicationsTest.until(() -> list.getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void tappingAnApplicationShowsItsDetails() {
        ApplicationDetailActivity detail = openDetail();
        List<String> texts = GuaranteeServiceTest.texts(laidOut(detail.findViewById(R.id.recycler_view)));
        String all = String.join("|", texts);
        assertTrue(all, all.contains("Петров Пётр"));
        assertTrue(all, all.contains("Тверская"));
        assertEquals(String.valueOf(id), detail.getSupportActionBar().getTitle().toString());
    }
}
