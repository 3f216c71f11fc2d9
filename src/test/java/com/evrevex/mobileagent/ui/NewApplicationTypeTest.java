package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import backend.Backend;

/** The drawer's "new application": the fixed-line type starts a fresh application screen. */
@RunWith(RobolectricTestRunner.class)
public class NewApplicationTypeTest {

    @Test
    public void fixedLineTypeStartsAFreshApplication() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
        NewApplication old = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        old.getConnectionAddress().setHouse(new House());

        // As the drawer's navigator makes it: no address chosen yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        activity.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evrevex.mobileagent.ui.NewApplicationActivity", next.getComponent().getClassName());
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        assertNull(application.getConnectionAddress().getHouse());
    }
}
