package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.AppComponentHolder;
import backend.Backend;

/**
 * The wizard's SIM tab (ConfigRootFragment, as the wizard creates it): a new application takes the
 * worker's organisation and its region, and the add row opens a new SIM card.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoConfigRootTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = new Application();
    }

    @Test
    public void aNewApplicationTakesTheWorkersOrganisationAndRegionThenAddsASimCard() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", ConfigRootFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_root).getVisibility());
        assertEquals("Москва", ((ItemView) list.getChildAt(0)).getTextView().getText().toString());
        assertEquals("ООО Ромашка", ((ItemView) list.getChildAt(1)).getTextView().getText().toString());

        ((ViewGroup) list.getChildAt(2)).getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SimCardFragment.class.getName(), started.getStringExtra("class_name"));
        assertEquals("Новая SIM-карта", started.getStringExtra(Intent.EXTRA_TITLE));
    }
}
