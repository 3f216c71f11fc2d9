package com.evrevex.mobileagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.ui.widget.ItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppComponentHolder;
import backend.Backend;

/** The fixed-line application's host: opened from the drawer's type choice, its services tab shows the application's services. */
@RunWith(RobolectricTestRunner.class)
public class NewApplicationHostTest {

    @Test
    public void fixedLineTypeOpensTheApplicationWithItsServicesTab() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("pref_web_component", false).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ChooseNewApplicationTypeFragment.newInstance(null).getArguments());
        Activity chooser = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        chooser.findViewById(R.id.fragment_choose_new_application_type_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(chooser).getNextStartedActivity();

        // The fresh application gets a service before its screen opens.
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        application.addService(ServiceTypeInfo.get(ServiceType.INTERNET));
        NewApplicationActivity activity = Robolectric.buildActivity(NewApplicationActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, activity.viewPager.getCurrentItem());
        ItemView services = activity.findViewById(R.id.fragment_services_root_services_choose);
        assertEquals(activity.getString(2131821006), services.getTextView().getHint().toString());
        // No address yet: the services can't be chosen until one is.
        assertTrue(!services.isEnabled());
    }
}
