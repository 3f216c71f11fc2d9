package com.evrevex.mobileagent.ui.feature.config.typed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment;
import com.evrevex.mobileagent.ui.feature.keys.KeysFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;

/** Job 3: the smart house's service keys, from the keys row of its screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceKeysTest {

    @Test
    public void aKeyEnteredForTheSmartHouseGoesIntoItsService() throws Exception {
        TypedServiceTest screen = new TypedServiceTest();
        Activity activity = screen.open(null);
        activity.findViewById(R.id.keys_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeysFragment.class.getName(), started.getStringExtra("class_name"));

        FragmentActivity keys = (FragmentActivity) Robolectric.buildActivity(FactoryActivity.class, started).setup().get();
        KeysFragment fragment = (KeysFragment) keys.getSupportFragmentManager().findFragmentById(R.id.container);
        // The service's keys limit has come from the server.
        TypedServiceTest.await(() -> fragment.getPresenter().getKeyLimitSettings() != null);
        keys.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        KeyInputDialogFragment input = null;
        for (Fragment f : keys.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeyInputDialogFragment) input = (KeyInputDialogFragment) f;
        }
        assertNotNull(input);
        AlertDialog dialog = (AlertDialog) input.getDialog();
        input.inputField.setText("abc12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ServiceTyped service = (ServiceTyped) AppComponentHolder.component.applicationRepositoryProvider.get()
                .application.getServiceById(9);
        TypedServiceTest.await(() -> service.getKeys().size() == 1);
        assertEquals("abc12345", service.getKeys().get(0).getValue());
        RecyclerView list = keys.findViewById(R.id.list);
        TypedServiceTest.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("abc12345", ((TextView) list.getChildAt(0).findViewById(R.id.txt_value)).getText().toString());
    }
}
