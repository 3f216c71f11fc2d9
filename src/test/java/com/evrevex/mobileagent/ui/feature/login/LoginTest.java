package com.evrevex.mobileagent.ui.feature.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evrevex.mobileagent.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import app.AppComponentHolder;
import backend.Backend;
import backend.LoginApi;

/** The login form, as a user fills it in, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    /** Fills the form on a freshly started LoginActivity and taps "log in". */
    public static LoginActivity submit(String login, String password, boolean closeOthers, boolean sso) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_login)).setText(login);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox_close_sessions)).setChecked(closeOthers);
        ((CheckBox) activity.findViewById(R.id.checkbox_sso)).setChecked(sso);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    /** Runs the main looper until the condition holds (the requests run on the app's own threads). */
    public static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    public static final String MAIN = "com.evrevex.mobileagent.ui.MainActivity";

    /** The intent among those the activity started so far that opens the named class, or null. */
    public static Intent started(Activity activity, String className) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) return i;
        }
        return null;
    }

    @Test
    public void goodCredentialsOpenMainScreenAndCloseOtherSessions() throws Exception {
        String oldSession = backend.openSession("agent");
        LoginActivity activity = submit("agent", "agent", true, false);

        await(() -> started(activity, MAIN));
        String session = AppComponentHolder.component.userContextProvider.get().session;
        assertEquals("agent", backend.sessions.get(session));
        assertFalse(backend.sessions.containsKey(oldSession));
    }

    @Test
    public void ssoLoginSendsTheTimeZone() throws Exception {
        LoginApi.workers.get("agent").timezone = null;
        LoginActivity activity = submit("agent", "agent", false, true);

        await(() -> started(activity, MAIN));
        assertNotNull(LoginApi.workers.get("agent").timezone);
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginActivity activity = submit("agent", "wrong", false, false);

        assertEquals("Неверное имя пользователя или пароль", await(ShadowToast::getTextOfLatestToast));
        assertNull(started(activity, MAIN));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = submit("  ", "agent", false, false);
        assertEquals("Введите имя пользователя",
                String.valueOf(((EditText) activity.findViewById(R.id.edit_login)).getError()));

        activity = submit("agent", "", false, false);
        assertEquals("Введите пароль", String.valueOf(((EditText) activity.findViewById(R.id.edit_password)).getError()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.shownToastCount() == 0 && started(activity, MAIN) == null);
    }
}
