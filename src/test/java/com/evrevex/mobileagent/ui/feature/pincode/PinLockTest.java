package com.evrevex.mobileagent.ui.feature.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.feature.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;

import app.AppComponentHolder;
import app.lockpin.PinMode;
import app.ui.LockPinIntent;
import backend.Backend;
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardButton;

/** The PIN lock: create and confirm, unlock on the next start, a wrong PIN refused, disable; fingerprint; logout after three failures. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so that the back end starts before the app reads its address (o3.HostConfig)
@Config(instrumentedPackages = "backend")
public class PinLockTest {

    private static final int[] KEYS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};

    private static LockPinActivity open(PinMode mode) {
        Intent intent = new LockPinIntent(mode).createIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(LockPinActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(KEYS[c - '0']).performClick();
        }
    }

    private static String info(Activity activity) {
        return ((TextView) activity.findViewById(R.id.textViewInfo)).getText().toString();
    }

    private static String storedPin() {
        return AppComponentHolder.component.userContextProvider.get().authentication.storage.getString("pref_pin_code");
    }

    /** Whether the device can authenticate (Robolectric's default device can). */
    private static void canAuthenticate(boolean can) {
        org.robolectric.shadows.ShadowBiometricManager biometrics = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class));
        biometrics.setCanAuthenticate(can);
    }

    @Test
    public void createConfirmUnlockAndDisable() {
        // A device without fingerprint: the confirmed PIN closes the screen at once.
        canAuthenticate(false);
        // Create: the first entry asks for confirmation, a different second entry starts over.
        LockPinActivity create = open(PinMode.LOCK_ENABLE);
        assertEquals(create.getString(R.string.pincode_create), info(create));
        type(create, "1234");
        assertEquals(create.getString(R.string.pincode_confirm), info(create));
        type(create, "4321");
        assertEquals(create.getString(R.string.pincode_create), info(create));
        assertNull(storedPin());
        type(create, "1234");
        type(create, "1234");
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(storedPin() != null);

        // Next start: the splash asks for the PIN; a wrong one is refused and the entry cleared.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult forResult = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LockPinActivity.class.getName(), forResult.intent.getComponent().getClassName());
        LockPinActivity unlock = Robolectric.buildActivity(LockPinActivity.class, forResult.intent).setup().get();
        assertEquals(unlock.getString(R.string.pincode_enter), info(unlock));
        type(unlock, "9999");
        assertFalse(unlock.isFinishing());
        assertEquals("", unlock.pinCodeView.getPinCode());
        assertEquals(1, unlock.getPresenter().getState().getNumberAttempts());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // The unlock result opens the main screen.
        shadowOf(splash).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        assertEquals("com.evrevex.mobileagent.ui.MainActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Disable: a wrong PIN keeps the lock, the right one removes it.
        LockPinActivity disable = open(PinMode.LOCK_DISABLE);
        type(disable, "1111");
        assertFalse(disable.isFinishing());
        assertTrue(storedPin() != null);
        type(disable, "1234");
        assertTrue(disable.isFinishing());
        assertNull(storedPin());
    }

    @Test
    public void fingerprintPromptOnUnlockAndItsKeyTurnsBackIntoBackspace() {
        canAuthenticate(true);
        app.config2.AuthPreferences auth = AppComponentHolder.component.userContextProvider.get().authentication;
        auth.storage.put("pref_pin_code", "\u0002");
        auth.preferences.edit().putBoolean("pref_use_fingerprint", true).commit();

        // With fingerprint on, unlocking opens the prompt and the backspace key is the fingerprint key.
        LockPinActivity unlock = open(PinMode.PIN_UNLOCK);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(unlock.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment") != null);
        KeyboardButton key = unlock.findViewById(R.id.buttonBackspace);
        assertEquals(unlock.getDrawable(R.drawable.ic_fingerprint).getConstantState(), key.iconView.getDrawable().getConstantState());

        // A typed digit turns it back into backspace.
        type(unlock, "5");
        assertEquals(unlock.getDrawable(R.drawable.ic_backspace).getConstantState(), key.iconView.getDrawable().getConstantState());
        key.performClick();
        assertEquals("", unlock.pinCodeView.getPinCode());
    }

    @Test
    public void aNewPinIsFollowedByTheFingerprintPromptWhichTheNextUnlockOffers() {
        canAuthenticate(true);
        android.content.SharedPreferences preferences = AppComponentHolder.component.userContextProvider.get().authentication.preferences;

        // The confirmed PIN is stored and the prompt shows; cancelling it closes with fingerprint off.
        LockPinActivity cancelled = open(PinMode.LOCK_ENABLE);
        type(cancelled, "12341234");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(cancelled.isFinishing());
        assertTrue(storedPin() != null);
        assertTrue(cancelled.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment") != null);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cancelled).getResultCode());
        assertFalse(preferences.getBoolean("pref_use_fingerprint", false));

        // A recognised finger turns fingerprint on, and the next unlock offers its key.
        LockPinActivity create = open(PinMode.LOCK_ENABLE);
        type(create, "12341234");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(preferences.getBoolean("pref_use_fingerprint", false));
        LockPinActivity unlock = open(PinMode.PIN_UNLOCK);
        KeyboardButton key = unlock.findViewById(R.id.buttonBackspace);
        assertEquals(unlock.getDrawable(R.drawable.ic_fingerprint).getConstantState(), key.iconView.getDrawable().getConstantState());
    }

    @Test
    public void threeWrongPinsOnUnlockLogOut() {
        AppComponentHolder.component.userContextProvider.get().session = Backend.start().openSession("agent");
        AppComponentHolder.component.userContextProvider.get().authentication.storage.put("pref_pin_code", "\u0001\u0002\u0003\u0004");
        LockPinActivity unlock = open(PinMode.PIN_UNLOCK);
        type(unlock, "9999");
        type(unlock, "9999");
        assertTrue(storedPin() != null);
        type(unlock, "9999");
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(unlock).getNextStartedActivity();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The third failure logs out: the PIN is gone and the login form opens.
        assertNull(storedPin());
        assertEquals(com.evrevex.mobileagent.ui.feature.login.LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
