package com.evrevex.mobileagent.ui.feature.passwordchange;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.MAIN;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.started;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.FactoryActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.LoginApi;

/** A worker whose password must change changes it, then is logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeTest {

    private LoginApi.Worker novice;

    @Before
    public void setUp() {
        Backend.start();
        novice = LoginApi.workers.get("novice");
        novice.password = "novice";
        novice.needChangePassword = true;
    }

    private static Activity fill(Activity screen, String old, String fresh, String again) {
        ((EditText) screen.findViewById(R.id.password_change_old_field)).setText(old);
        ((EditText) screen.findViewById(R.id.password_change_new_field)).setText(fresh);
        ((EditText) screen.findViewById(R.id.password_change_confirm_field)).setText(again);
        screen.findViewById(R.id.password_change_button).performClick();
        return screen;
    }

    @Test
    public void mustChangePasswordThenLoginWithTheNewOne() throws Exception {
        LoginActivity login = submit("novice", "novice", false, false);
        Intent change = await(() -> started(login, FactoryActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, change).setup().get();

        fill(screen, "novice", "Secret12", "Secret12");
        await(screen::isFinishing);
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Secret12", novice.password);

        shadowOf(login).receiveResult(change, Activity.RESULT_OK, result);
        await(() -> started(login, MAIN));
        assertFalse(novice.needChangePassword);
    }

    @Test
    public void emptyFieldAndMismatchAreRefused() throws Exception {
        LoginActivity login = submit("novice", "novice", false, false);
        Intent change = await(() -> started(login, FactoryActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(FactoryActivity.class, change).setup().get();

        fill(screen, "novice", "Secret12", "");
        assertEquals("Подтвердите новый пароль",
                String.valueOf(((EditText) screen.findViewById(R.id.password_change_confirm_field)).getError()));

        fill(screen, "novice", "Secret12", "Secret13");
        assertEquals("Новый пароль и подтверждение не совпадают", await(ShadowToast::getTextOfLatestToast));
        assertFalse(screen.isFinishing());
        assertEquals("novice", novice.password);
    }
}
