package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.Street;
import com.evrevex.mobileagent.ui.feature.search.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.AppComponentHolder;
import backend.Backend;
import intents.FragmentIntents;
import search.SearchType;

/**
 * The capability check by address: the address is picked part by part in the search screen, the
 * check lists the technologies of the house, and "next" starts a new application at that address.
 */
@RunWith(RobolectricTestRunner.class)
public class TechCapabilityByAddressTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        // The native application screen, not the web component.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks an address field and answers the search screen it opens with the picked entry. */
    private static void pick(Activity activity, int fieldId, SearchType type, android.os.Parcelable entry) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(fieldId).performClick();
        Intent search = shadow.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(type, search.getSerializableExtra("search_type"));
        shadow.receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("payload", entry));
        idle();
    }

    @Test
    public void addressCheckedThenNewApplicationStarts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle bundle = new Bundle();
        FragmentIntents.putFragment(TechCapabilityFragment.class, bundle, "class_name", intent, bundle);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        idle();

        Region region = new Region();
        region.regionId = "77";
        region.id = "7700000000000";
        region.name = "Москва";
        pick(activity, R.id.region, SearchType.REGION, region);
        City city = new City();
        city.id = "7700000000000";
        city.name = "Москва";
        pick(activity, R.id.city, SearchType.CITY, city);
        Street street = new Street();
        street.id = "77000000000071300";
        street.name = "Тверская";
        pick(activity, R.id.street, SearchType.STREET, street);
        House house = new House();
        house.id = "h-7713-7";
        house.value = "7";
        pick(activity, R.id.house, SearchType.HOUSE, house);
        assertEquals("Тверская", ((TextView) activity.findViewById(R.id.street)).getText().toString());

        activity.findViewById(R.id.submit).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        StringBuilder shown = new StringBuilder();
        collectText(list, shown);
        assertTrue(shown.toString(), shown.toString().startsWith("Интернет|FTTB||Есть ТХВ|"));

        shadowOf(activity).clickMenuItem(R.id.button_next);
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.evrevex.mobileagent.ui.NewApplicationActivity", next.getComponent().getClassName());
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        assertEquals("h-7713-7", application.getConnectionAddress().getHouse().id);
    }

    private static void collectText(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
