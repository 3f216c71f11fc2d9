package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.AppComponentHolder;
import app.ui.AppProperties;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.newapp.SummaryTest;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the services choice of the fixed-line application puts a picked service into the order. */
@RunWith(RobolectricTestRunner.class)
public class ServicesChooseTest {

    @Test
    public void aPickedServiceGoesIntoTheApplication() throws InterruptedException {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        SummaryTest.drawUpApplication();
        NewApplication application = AppComponentHolder.component.applicationRepositoryProvider.get().application;

        // As the services tab's row opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtras(ServicesChooseFragment.createArguments(AppProperties.EMPTY));
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_list);
        View internet = LoginTest.await(() -> row(list, "Домашний интернет"));
        CheckBox box = internet.findViewById(R.id.checkbox);
        assertFalse(box.isChecked());
        assertTrue(box.isEnabled());

        internet.performClick();
        LoginTest.await(() -> application.hasService(ServiceType.INTERNET) ? application : null);
        LoginTest.await(() -> {
            View row = row(list, "Домашний интернет");
            return row != null && ((CheckBox) row.findViewById(R.id.checkbox)).isChecked() ? row : null;
        });
    }

    static View row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.text1);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
