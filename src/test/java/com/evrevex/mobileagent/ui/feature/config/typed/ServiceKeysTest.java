package com.evrevex.mobileagent.ui.feature.config.typed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.evrevex.mobileagent.io.model.Key;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.keys.KeyInputDialogFragment;
import com.evrevex.mobileagent.ui.feature.keys.KeysFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/** The smart house's service keys, from the keys row of its screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceKeysTest {

    private ServiceTyped service;
    private FragmentActivity keys;

    /** The keys screen as the smart house's keys row opens it, the service holding the given keys. */
    private KeysFragment open(String... held) throws Exception {
        Activity activity = new TypedServiceTest().open(null);
        service = (ServiceTyped) AppComponentHolder.component.applicationRepositoryProvider.get().application.getServiceById(9);
        for (String value : held) {
            service.getKeys().add(new Key(null, value, null));
        }
        activity.findViewById(R.id.keys_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeysFragment.class.getName(), started.getStringExtra("class_name"));

        keys = (FragmentActivity) Robolectric.buildActivity(FactoryActivity.class, started).setup().get();
        KeysFragment fragment = (KeysFragment) keys.getSupportFragmentManager().findFragmentById(R.id.container);
        // The service's keys limit has come from the server.
        TypedServiceTest.await(() -> fragment.getPresenter().getKeyLimitSettings() != null);
        keys.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private KeyInputDialogFragment input() {
        for (Fragment f : keys.getSupportFragmentManager().getFragments()) {
            if (f instanceof KeyInputDialogFragment) return (KeyInputDialogFragment) f;
        }
        return null;
    }

    @Test
    public void aKeyEnteredForTheSmartHouseGoesIntoItsService() throws Exception {
        open();
        // The host's bar: the screen's title and its scan action.
        assertEquals("Ключи", ((FactoryActivity) keys).getToolbar().getTitle().toString());
        assertNotNull(((FactoryActivity) keys).getToolbar().getMenu().findItem(R.id.add));
        KeyInputDialogFragment input = input();
        assertNotNull(input);
        input.inputField.setText("abc12345");
        ((AlertDialog) input.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TypedServiceTest.await(() -> service.getKeys().size() == 1);
        assertEquals("abc12345", service.getKeys().get(0).getValue());
        RecyclerView list = keys.findViewById(R.id.list);
        TypedServiceTest.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals("abc12345", ((TextView) list.getChildAt(0).findViewById(R.id.txt_value)).getText().toString());
    }

    /** The input refuses a key of the wrong form and one the service holds; neither reaches the service. */
    @Test
    public void aMalformedOrHeldKeyIsRefused() throws Exception {
        open("abc12345");
        KeyInputDialogFragment input = input();
        AlertDialog dialog = (AlertDialog) input.getDialog();
        input.inputField.setText("abc-1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(String.valueOf(input.inputLayout.getError()).startsWith("Поле должно содержать только цифры"));

        input.inputField.setText("abc12345");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ключ уже добавлен", String.valueOf(input.inputLayout.getError()));
        assertTrue(dialog.isShowing());
        assertEquals(1, service.getKeys().size());
    }

    /** At the server's limit (two for the smart house) the add button says so and asks for no key. */
    @Test
    public void noKeyIsAskedForPastTheLimit() throws Exception {
        open("abc12345", "def67890");
        assertNull(input());
        AlertDialogFragment message = (AlertDialogFragment) keys.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        assertNotNull(message);
    }

    /** Without the network, the keys screen opened again takes the limit the server gave before. */
    @Test
    public void theLimitComesFromTheCacheWithoutTheNetwork() throws Exception {
        open();
        Backend.start().route("api/mobile/keys.settings", call -> new Backend.Raw(503, "text/plain", new byte[0]));
        FragmentActivity again = Robolectric.buildActivity(FactoryActivity.class, new Intent(keys.getIntent())).setup().get();
        KeysFragment fragment = (KeysFragment) again.getSupportFragmentManager().findFragmentById(R.id.container);
        TypedServiceTest.await(() -> fragment.getPresenter().getKeyLimitSettings() != null);
    }
}
