package com.evrevex.mobileagent.mvno;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Gender;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.data.SubscriberDataFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppComponentHolder;
import app.dialog.AlertDialogFragment;
import backend.Backend;

/** The subscriber's data: typed, picked and checked as the screen checks it before it closes. */
@RunWith(RobolectricTestRunner.class)
public class MvnoSubscriberDataTest {

    private Application application;
    private FactoryActivity activity;
    private SubscriberDataFragment fragment;

    @Before
    public void setUp() throws Exception {
        Backend backend = Backend.start();
        AppComponentHolder.component.userContextProvider.get().session = backend.openSession("agent");
        application = new Application();
        AppComponentHolder.component.mvnoApplicationRepositoryProvider.get().currentApplication = application;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SubscriberDataFragment.class.getName()).putExtra("toolbar", true);
        activity = Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
        fragment = (SubscriberDataFragment) activity.getSupportFragmentManager().getFragments().get(0);
        await(() -> activity.findViewById(R.id.data).getVisibility() == android.view.View.VISIBLE);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A date as the date picker hands it back to the screen. */
    private void pickDate(int requestCode, long millis) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra("millis", millis));
    }

    private void save() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theFilledSubscriberIsKeptInTheApplication() {
        type(R.id.last_name_edit_text, "Смирнова");
        type(R.id.first_name_edit_text, "Анна");
        type(R.id.middle_name_edit_text, "Петровна");
        // The gender list's answer, as the dialog posts it: the second row is female.
        activity.findViewById(R.id.gender_text_view).performClick();
        EventBus.getDefault().post(new AlertDialogFragment.ResultEvent(SubscriberDataFragment.genderDialogId, 1, null, null));
        pickDate(3, 631152000000L);
        type(R.id.birthplace_edit_text, "город Москва");
        type(R.id.passport_series_edit_text, "4510");
        type(R.id.passport_number_edit_text, "123456");
        type(R.id.passport_authority_edit_text, "ОВД района Арбат");
        pickDate(4, 1262304000000L);

        save();
        assertTrue(activity.isFinishing());
        SubscriberData data = application.getSubscriberData();
        assertEquals("Петровна", data.getMiddleName());
        assertEquals(Gender.FEMALE, data.getGender());
        assertEquals("ОВД района Арбат", data.getPassport().getAuthority());
        assertEquals(Long.valueOf(1262304000000L), data.getPassport().getIssueDate());
    }

    @Test
    public void missingRequiredFieldsAreListedAndTheScreenStays() {
        type(R.id.last_name_edit_text, "Смирнова");
        type(R.id.first_name_edit_text, "Анна");
        save();
        assertFalse(activity.isFinishing());
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageDialog");
        String text = String.valueOf(dialog.getArguments().getCharSequence("message_string"));
        assertTrue(text, text.startsWith("Не заполнены обязательные поля: Отчество, Пол, Дата рождения, Место рождения"));
        assertTrue(text, text.endsWith("Дата выдачи"));
    }
}
