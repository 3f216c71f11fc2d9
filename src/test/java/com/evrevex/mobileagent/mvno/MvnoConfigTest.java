package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.services.organizations.OrganizationsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.AppComponentHolder;
import backend.Backend;

/** The SIM application's configuration: its screens opened as the wizard opens them (FactoryActivity by class name). */
@RunWith(RobolectricTestRunner.class)
public class MvnoConfigTest {

    @Before
    public void setUp() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    static FactoryActivity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", fragment.getName()).putExtra("toolbar", true);
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    @Test
    public void theWorkersOrganisationIsPickedAndHandedBack() throws Exception {
        FactoryActivity activity = open(OrganizationsFragment.class);
        RecyclerView list = activity.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("ООО Ромашка", row.getText().toString());

        row.performClick();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        WorkerInfo.Organization organization = shadow.getResultIntent().getParcelableExtra("payload");
        assertEquals("77", organization.getId());
        assertTrue(activity.isFinishing());
    }
}
