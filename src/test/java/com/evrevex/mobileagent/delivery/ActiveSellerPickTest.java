package com.evrevex.mobileagent.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.navigation.Analytics;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import renmerel.ui.RenmeRelFragment;

/**
 * Job 1, the active seller a supervisor makes the order for: the staff is listed with each one's
 * status, the search narrows it by name, and the seller tapped goes back under the caller's key.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveSellerPickTest {

    ActiveSeller picked;

    @Before
    public void openSession() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
    }

    @Test
    public void sellerFoundByNameIsPicked() {
        Analytics.entries.put("seller_key", result -> picked = (ActiveSeller) result);
        // As the devices tab opens it: the search screen with the fragment's arguments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtras(RenmeRelFragment.RenmeRelFragmentFactory.newInstance("seller_key"));
        intent.putExtra("nav_type", 1);
        Activity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(1) != null);
        TextView status = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.status);
        assertEquals("Заблокирован", status.getText().toString());

        ((EditText) activity.findViewById(R.id.search_field)).setText("петр");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        DeliveryRulesTest.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("Петренко Олег", second.getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(Long.valueOf(503), picked.getId());
        assertTrue(activity.isFinishing());
    }
}
