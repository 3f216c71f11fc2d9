package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.SubscriberRootFragment;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.AppComponentHolder;
import backend.Backend;

/**
 * The wizard's subscriber tab (SubscriberRootFragment, as the wizard creates it): its rows open the
 * subscriber's screens, and going on with missing sections names them.
 */
@RunWith(RobolectricTestRunner.class)
public class MvnoSubscriberRootTest {

    @Before
    public void setUp() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = new Application();
    }

    @Test
    public void theSubscriberRowOpensItsDataAndMissingSectionsStopTheNextStep() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SubscriberRootFragment.class.getName()).putExtra("nav_type", 1);
        FactoryActivity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        await(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.item_subscriber_data).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscriberDataFragment.class.getName(), started.getStringExtra("class_name"));

        activity.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("Заполните Данные абонента"));
    }
}
