/*
 * Routes app start to the main screen, PIN unlock or login. Dependencies are taken from the
 * component before super.onCreate. A live, valid session opens the main screen only when the
 * activity is not the task root. Otherwise a stored PIN leads to the unlock screen, whose result
 * decides between the main screen and simply closing.
 */
package com.evrevex.mobileagent.ui.feature.splash

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.AppComponentHolder
import app.lockpin.PinMode
import app.ui.BaseActivity
import app.ui.LockPinIntent
import app.ui.LoginIntent
import app.ui.MainScreen
import app.config2.UserContext

class SplashActivity : BaseActivity() {

    private lateinit var userContext: UserContext

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = AppComponentHolder.component
        // These fields are assigned before super.onCreate so they are set by the time the base
        // class's onCreate runs.
        connectivityState = component.appPreferencesProvider.get()
        eventBus = component.navigatorProvider.get()
        tracker = component.analyticsProvider.get()
        userContext = component.userContextProvider.get()
        super.onCreate(savedInstanceState)

        // All three conditions must hold. When this activity is the task root, even a valid
        // session goes through authenticate.
        if (userContext.session != null && !userContext.isSessionInvalid && !isTaskRoot) {
            startActivity(MainScreen(3).createIntent(this))
            finish();
        } else {
            authenticate()
        }
    }

    private fun authenticate() {
        val pinCode = userContext.authentication.pinAuthentication.getString("pref_pin_code")
        // A stored PIN selects the unlock flow. Without one, the user goes to login.
        if (pinCode != null) {
            pinUnlockLauncher.launch(LockPinIntent(PinMode.PIN_UNLOCK).createIntent(this))
        } else {
            startActivity(LoginIntent(3).createIntent(this))
            finish()
        }
    }

    /**
     * Registered as a property initializer, during construction, because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    private val pinUnlockLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onPinUnlockResult)

    private fun onPinUnlockResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            startActivity(MainScreen(3).createIntent(this))
            finish()
        } else {
            // Any result other than RESULT_OK, including a cancel, closes the splash without
            // opening another screen.
            finish()
        }
    }

}
