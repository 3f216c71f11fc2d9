package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.takeaway.TakeAwayOrgsFragment;
import backend.Backend;
import backend.DeliveryApi;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The take-away organisations of the application's region, partners' first, each under
 * its kind's header, and the one tapped handed back to the period tab; a failed load says why.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeAwayOrgsTest {

    Backend backend;

    @Before
    public void openSession() {
        backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        DeliveryApplication.getInstance().clearAll();
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        DeliveryApplication.getInstance().getConnectionAddress().setRegion(moscow);
    }

    static Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", TakeAwayOrgsFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    @Test
    public void partnerPointIsListedFirstAndPicked() {
        Activity activity = open();

        RecyclerView list = activity.findViewById(R.id.list);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 4
                && list.findViewHolderForAdapterPosition(3) != null);
        TextView partner = list.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text1);
        TextView own = list.findViewHolderForAdapterPosition(3).itemView.findViewById(android.R.id.text1);
        assertEquals("Пункт выдачи партнёра", partner.getText().toString());
        assertEquals("Офис продаж на Тверской", own.getText().toString());

        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TakeAwayOrg org = shadowOf(activity).getResultIntent().getParcelableExtra("org");
        assertEquals("401", org.getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadHidesTheSpinnerAndShowsTheServersError() {
        backend.route("mod/delivery/ajax/mobile/get-organizations", call -> {
            throw new Backend.Fail(12, "Сервис доставки недоступен");
        });
        try {
            Activity activity = open();

            DeliveryRulesTest.waitUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
            assertEquals("Сервис доставки недоступен",
                    ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
            assertFalse(activity.findViewById(R.id.progress).isShown());
        } finally {
            DeliveryApi.register(backend);
        }
    }
}
