package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.NewApplicationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import app.navigation.FragmentNavigator;
import backend.Backend;

/**
 * The MVNO application wizard, opened from the new application's GSM type: a new client's SIM
 * application goes through the wizard's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoWizardTest {

    @Before
    public void setUp() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = new Application();
    }

    static NewApplicationActivity openFromGsmType() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        FactoryActivity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        // The drawer's navigator runs its commands in the activity, as MainActivity has it do.
        AppComponentHolder.component.mainNavigatorProvider.get().commandBuffer.setNavigator(new FragmentNavigator(chooser));
        chooser.findViewById(R.id.fragment_choose_new_application_type_fl).performClick();
        Intent next = await(() -> started(chooser, NewApplicationActivity.class.getName()));
        return Robolectric.buildActivity(NewApplicationActivity.class, next).setup().visible().get();
    }

    @Test
    public void aNewClientsSimApplicationGoesThroughTheTabs() throws Exception {
        NewApplicationActivity wizard = openFromGsmType();
        ViewGroup tabs = wizard.tabLayout.tabStrip;
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isEnabled());
        assertFalse(tabs.getChildAt(1).isEnabled());

        MvnoServicesRootTest.pickRegionAndMethod(wizard, "Новый клиент");
        await(() -> tabs.getChildAt(1).isEnabled());
        assertFalse(tabs.getChildAt(2).isEnabled());
    }
}
