/*
 * Runs the PIN lock screen. Digits typed on the keyboard are appended to the PIN view, whose
 * change and fill listeners pass the text to the presenter. The presenter renders back the dots,
 * the prompt text and whether the backspace key acts as a fingerprint key. It also decides when a
 * biometric prompt opens, and authCallback records the fingerprint preference and closes the
 * screen through clearPin with RESULT_OK. Dependencies are assigned in onCreate before
 * super.onCreate, the intent's "mode" extra is read in three places, and every finish notifies all
 * ListenerHub listeners.
 */
package com.evrevex.mobileagent.ui.feature.pincode

import android.app.Activity
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.biometric.BiometricPrompt
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardButton
import com.evrevex.mobileagent.ui.widget.pincode.KeyboardView
import com.evrevex.mobileagent.ui.widget.pincode.PinCodeView
import com.evrevex.mobileagent.util.JsonStringUtils
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.AppComponentHolder
import app.lockpin.ListenerHub
import app.lockpin.LockPinModel
import app.lockpin.LockPinView
import app.lockpin.PinMode
import moxy.ktx.moxyPresenter
import app.ui.BaseActivity

class LockPinActivity : BaseActivity(), LockPinView,
    KeyboardView.KeyboardCallbacks {
    /**
     * Set from the app component in onCreate; the presenter delegate below reads it, so it must be
     * assigned before the presenter is first created.
     */
    lateinit var presenterFactory: LockPinPresenter.Factory

    val presenter: LockPinPresenter by moxyPresenter {
        // The launching intent must carry a PinMode under "mode"; if the extra is missing, this
        // cast throws.
        presenterFactory.create(intent.getSerializableExtra("mode") as PinMode)
    }

    /**
     * Kept only so that onPause can cancel a running prompt; it is replaced each time
     * showBiometricPrompt runs.
     */
    private var biometricPrompt: BiometricPrompt? = null

    lateinit var pinCodeView: PinCodeView
    lateinit var keyboardView: KeyboardView
    lateinit var infoView: TextView
    var shakeAnimation: Animation? = null

    /**
     * Callbacks arrive on the main thread because showBiometricPrompt builds the prompt with the
     * main executor.
     */
    private val authCallback: BiometricPrompt.AuthenticationCallback = object :
        BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            val presenter = presenter
            val mode = presenter.lockPinMode
            val pinCodeInteractor = presenter.pinCodeInteractor
            // Success in LOCK_DISABLE turns fingerprint use off and drops the stored PIN; in every
            // other mode it turns fingerprint use on. commit() writes synchronously, so the
            // preference is stored before the screen closes.
            if (mode == PinMode.LOCK_DISABLE) {
                pinCodeInteractor.state.preferences.edit()
                    .putBoolean("pref_use_fingerprint", false)
                    .commit()
                pinCodeInteractor.state.storage.put("pref_pin_code", null)
            } else {
                pinCodeInteractor.state.preferences.edit()
                    .putBoolean("pref_use_fingerprint", true)
                    .commit()
            }
            // clearPin sets RESULT_OK and finishes, so any successful fingerprint ends the screen.
            presenter.viewState.clearPin()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            val presenter = presenter
            val context = presenter.context
            // Lockouts only show a toast and leave the screen open; error codes not listed in this
            // when change nothing here.
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT -> presenter.viewState.showMessage(context.getString(
                    R.string.too_many_auth_attempts))
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> presenter.viewState.showMessage(context.getString(
                    R.string.permanent_auth_block))
                BiometricPrompt.ERROR_NEGATIVE_BUTTON, BiometricPrompt.ERROR_USER_CANCELED -> {
                    val mode = presenter.state.mode
                    // Cancelling while creating or confirming a PIN declines fingerprint use but
                    // still closes the screen with RESULT_OK; in the other modes a cancel leaves
                    // the PIN keyboard open.
                    if (mode == PinMode.LOCK_ENABLE || mode == PinMode.PIN_CONFIRM) {
                        presenter.pinCodeInteractor.state.preferences.edit()
                            .putBoolean("pref_use_fingerprint", false)
                            .commit()
                        presenter.viewState.clearPin()
                    }
                }
            }
            // Only vendor-specific and unexpected errors are reported
            if (errorCode >= 1000 || errorCode == BiometricPrompt.ERROR_VENDOR
                || errorCode == BiometricPrompt.ERROR_NO_SPACE
                || errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS
                || errorCode == BiometricPrompt.ERROR_NO_DEVICE_CREDENTIAL) {
                // The code is appended directly after the text, followed by the error text after a
                // space when that text is not empty.
                FirebaseCrashlytics.getInstance().recordException(Exception(
                    "Biometrics error (lock screen)" + errorCode +
                            if (JsonStringUtils.isEmpty(errString)) "" else " $errString"))
            }
        }
    }

    override fun showModel(model: LockPinModel) {
        pinCodeView.setValue(model.pinCode)
        infoView.text = model.infoText

        // The backspace key doubles as the fingerprint key. The presenter offers it only while
        // nothing is typed, so the first digit swaps it back to a working backspace.
        if (model.isShowBiometricButton) {
            with(keyboardView.findViewById<KeyboardButton>(R.id.buttonBackspace)!!) {
                setDrawable(R.drawable.ic_fingerprint)
                setOnClickListener(keyboardView.actionClickListener)
            }
        } else {
            with(keyboardView.findViewById<KeyboardButton>(R.id.buttonBackspace)!!) {
                setDrawable(R.drawable.ic_backspace)
                setOnClickListener(keyboardView.backspaceClickListener)
            }
        }
    }

    override fun onNavBack() {
        // Drops the last digit, so a three-digit entry becomes two, and reports the shorter text
        // to the presenter; an empty entry is left alone.
        if (pinCodeView.pinCode.isNotEmpty()) {
            val pinCode = pinCodeView.pinCode
            pinCodeView.pinCode = pinCode.substring(0, pinCode.length - 1)
            pinCodeView.refreshDots()
            pinCodeView.onPinCodeChangedListener?.setPinCode(pinCodeView.pinCode)
        }
    }

    override fun finish() {
        // Listeners are notified after super.finish on every close path, whether the result is OK
        // or cancelled.
        super.finish()
        for (listener in ListenerHub.listeners) {
            listener.onEvent()
        }
    }

    override fun showMessage(message: String) {
        with(Toast.makeText(this, message, Toast.LENGTH_SHORT)) {
            // The toast's view may be null, in which case the text is shown without centring.
            view?.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
            show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are set before super.onCreate so that anything the base class or the
        // presenter delegate touches during creation already exists.
        val component = AppComponentHolder.component
        connectivityState = component.connectivityStateProvider.get()
        eventBus = component.navigatorHolderProvider.get()
        tracker = component.trackerProvider.get()
        presenterFactory = component.lockPinPresenterFactoryProvider.get()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_pin)
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake)

        infoView = findViewById(R.id.textViewInfo)!!

        with(findViewById<PinCodeView>(R.id.pinCodeView)!!) {
            pinCodeView = this
            // Each edit and each completed entry goes to the presenter, which re-renders the
            // model.
            setOnPinCodeChangedListener { presenter.pinChangeHandler(it) }
            setOnPinCodeFilledListener { presenter.pinFilledHandler(it) }
        }
        keyboardView = findViewById(R.id.keyboardView)!!
        (intent.getSerializableExtra("mode") as PinMode).let { mode ->
            keyboardView.setNavBackIcon(if (mode == PinMode.PIN_UNLOCK) R.drawable.ic_logout
            else R.drawable.ic_arrow_back)
        }
        keyboardView.setCallbacks(this)
    }

    override fun onPause() {
        super.onPause()
        // Cancels any running prompt whenever the screen leaves the foreground; only a new
        // showBiometricPrompt call opens one again.
        biometricPrompt?.cancelAuthentication()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Re-renders the state that saveState stored under "lock_pin_state".
        presenter.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun clearPin() {
        // Closes the screen with RESULT_OK; both a fingerprint success and the presenter's
        // resultHandler end up here.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onBackspace() {
        val context = presenter.context
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.fingerprint_title))
            .setNegativeButtonText(context.getString(R.string.action_cancel))
            .build()
        // The prompt is requested through the presenter's view state, the same path the presenter
        // itself uses.
        presenter.viewState.showBiometricPrompt(promptInfo)
    }

    override fun showBiometricPrompt(promptInfo: BiometricPrompt.PromptInfo) {
        val executor = ContextCompat.getMainExecutor(this)
        // A fresh prompt is built for each call, tied to this activity and run on the main
        // executor.
        val prompt = BiometricPrompt(this, executor, authCallback)
        biometricPrompt = prompt
        prompt.authenticate(promptInfo)
    }

    override fun hideBiometricPrompt() {
        // Handles a wrong PIN: the entry is wiped, the presenter is told it is empty, the dots
        // shake and the device vibrates for 300 ms.
        pinCodeView.pinCode = ""
        pinCodeView.onPinCodeChangedListener?.setPinCode("")
        pinCodeView.startAnimation(shakeAnimation)

        // A missing vibrator service yields null, and vibration is then skipped.
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator?
        @Suppress("DEPRECATION")
        vibrator?.vibrate(300)
    }

    override fun onDigit(buttonType: Int) {
        // Key codes 1 to 10 map to digits 0 to 9, so code 4 gives 3; codes 11 to 13 give negative
        // values that append nothing.
        val digit = when (buttonType) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 3
            5 -> 4
            6 -> 5
            7 -> 6
            8 -> 7
            9 -> 8
            10 -> 9
            11 -> -1
            12 -> -2
            13 -> -3
            else -> throw NullPointerException()
        }
        if (digit >= 0) {
            with(pinCodeView) {
                // The digit is stored as its raw char code
                val digitChar = digit.toChar()
                // Once the entry reaches pinLength, further digits are ignored. Each accepted
                // digit refreshes the dots, informs the presenter and then calls verifyPin.
                if (pinCode.length != pinLength) {
                    pinCode += digitChar
                    refreshDots()
                    onPinCodeChangedListener?.setPinCode(pinCode)
                    verifyPin()
                }
            }
        }
    }

    override fun onClear() {
        // In unlock mode this key logs out instead of closing the screen; in other modes it
        // returns RESULT_CANCELED to the caller.
        if (intent.getSerializableExtra("mode") as PinMode == PinMode.PIN_UNLOCK) {
            // The continuation returns null, so nothing more runs on the UI thread after logout.
            presenter.userInteractor.logout().continueWith({ null }, bolts.Task.UI_THREAD_EXECUTOR, null)
        } else {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object
}
