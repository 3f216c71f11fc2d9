package com.evrevex.mobileagent.newapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.AppComponentHolder;
import backend.Backend;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.subscriber.personaldata.PersonalDataFragment;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The subscriber's personal data typed on its screen, refused while a name is missing. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

    @Before
    public void openSession() {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
    }

    @Test
    public void namesAreRequiredThenSavedIntoTheApplication() {
        NewApplication draft = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        // As the subscriber tab opens it: FactoryActivity with the fragment's class name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        Bundle extras = new Bundle();
        extras.putString("class_name", PersonalDataFragment.class.getName());
        intent.putExtras(extras);
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        EditText lastName = activity.findViewById(R.id.last_name_edit);
        // Loaded: the content shows once the draft and the order info are in (the validators come with them).
        View content = activity.findViewById(R.id.content);
        await(() -> lastName.isEnabled() && content.getVisibility() == View.VISIBLE ? lastName : null);

        shadowOf(activity).clickMenuItem(R.id.save_action);
        Dialog dialog = await(ShadowDialog::getLatestDialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("Не заполнены обязательные поля: Фамилия, Имя", message.getText().toString());
        dialog.dismiss();
        assertFalse(activity.isFinishing());

        lastName.setText("Иванов");
        ((EditText) activity.findViewById(R.id.first_name_edit)).setText("Иван");
        shadowOf(activity).clickMenuItem(R.id.save_action);

        assertTrue(activity.isFinishing());
        assertEquals("Иванов", draft.getPersonalData().getLastName());
        assertEquals("Иван", draft.getPersonalData().getFirstName());
    }

    @Test
    public void passportChosenAsTheDocumentOpensItsFields() {
        NewApplication draft = AppComponentHolder.component.applicationRepositoryProvider.get().application;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class);
        intent.putExtra("class_name", PersonalDataFragment.class.getName());
        Activity activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        View passportGroup = activity.findViewById(R.id.group_passport);
        await(() -> activity.findViewById(R.id.last_name_edit).isEnabled()
                && activity.findViewById(R.id.content).getVisibility() == View.VISIBLE ? passportGroup : null);
        assertEquals(View.GONE, passportGroup.getVisibility());

        activity.findViewById(R.id.passport_type).performClick();
        AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        ListView types = dialog.getListView();
        assertEquals("Паспорт", types.getAdapter().getItem(0).toString());
        types.performItemClick(types.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertNotNull(draft.getPersonalData().getPassport());
        assertEquals(View.VISIBLE, passportGroup.getVisibility());
    }

    static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10000;
        T result;
        while ((result = value.get()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertNotNull("timed out", result);
        return result;
    }
}
