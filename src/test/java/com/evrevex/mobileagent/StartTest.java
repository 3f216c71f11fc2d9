package com.evrevex.mobileagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evrevex.mobileagent.ui.feature.login.LoginActivity;
import com.evrevex.mobileagent.ui.feature.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest: with no saved session or PIN the splash opens the login form. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensLoginForm() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.edit_login).isShown());
        assertTrue(login.findViewById(R.id.edit_password).isShown());
        assertTrue(login.findViewById(R.id.button_login).isShown());
    }
}
