package com.evrevex.mobileagent.ui.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SimpleDirectoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.AppComponentHolder;
import app.ui.Scenario;
import backend.Backend;
import search.SearchType;

/** The address search screen, started as the connection-address screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class AddressSearchTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    private static Activity startSearch(SearchType type, Address address) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putSerializable("scenario", Scenario.CREATE_APPLICATION);
        extras.putParcelable("address", address);
        extras.putSerializable("search_type", type);
        extras.putString("class_name", SearchFragment.class.getName());
        intent.putExtras(extras);
        intent.putExtra("nav_type", 1);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                intent.setClassName("com.evrevex.mobileagent", SearchActivity.class.getName()));
        return controller.setup().get();
    }

    /** Runs the main looper until the result list shows a row, or fails after a few seconds. */
    public static RecyclerView waitForRows(Activity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.results_list);
        for (int i = 0; i < 200 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        assertTrue("no search results shown", list.getChildCount() > 0);
        return list;
    }

    @Test
    public void cityIsSearchedOnTheServerAndReturned() throws Exception {
        Address address = new Address();
        Region region = new Region();
        region.id = "5000000000000";
        region.name = "Московская область";
        address.setRegion(region);
        Activity activity = startSearch(SearchType.CITY, address);

        ((EditText) activity.findViewById(R.id.search_input)).setText("Мыт");
        RecyclerView list = waitForRows(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Мытищи", row.getText().toString());

        row.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        City city = shadow.getResultIntent().getParcelableExtra("payload");
        assertEquals("5000002700000", city.id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flatNumberInWrongFormatIsRefused() {
        Activity activity = startSearch(SearchType.FLAT, new Address());
        EditText input = activity.findViewById(R.id.search_input);

        input.setText("10 Б");
        shadowOf(activity).clickMenuItem(R.id.apply);
        assertFalse(activity.isFinishing());

        input.setText("12/А");
        shadowOf(activity).clickMenuItem(R.id.apply);
        assertTrue(activity.isFinishing());
        SimpleDirectoryEntity flat = shadowOf(activity).getResultIntent().getParcelableExtra("simple_directory_entity");
        assertEquals("12/А", flat.getName());
    }
}
