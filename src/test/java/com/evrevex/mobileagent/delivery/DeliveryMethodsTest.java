package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.delivery.DeliveryMethodsFragment;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.ui.FactoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The delivery organisations of the application's region, picked on their screen. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryMethodsTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        Region moscow = new Region();
        moscow.id = "7700000000000";
        moscow.name = "Москва";
        DeliveryApplication.getInstance().getConnectionAddress().setRegion(moscow);
    }

    @Test
    public void courierOrganisationIsPicked() {
        // As the period tab opens it: FactoryActivity with the fragment's class name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", DeliveryMethodsFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_content);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(android.R.id.text1);
        assertEquals("Служба доставки Центр", title.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DeliveryMethod method = shadowOf(activity).getResultIntent().getParcelableExtra("method");
        assertEquals("301", method.getIdOrg());
        assertEquals(Long.valueOf(30000), method.getCost());
        assertTrue(activity.isFinishing());
    }
}
