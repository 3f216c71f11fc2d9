/*
 * Holds the lock screen's LockPinState and turns each change into a LockPinModel for the view.
 * Every PIN edit or completed entry goes through renderState, which stores the state and decides
 * the prompt text and whether the fingerprint key is offered. On first attach it renders the
 * initial state and, in unlock mode with fingerprint on, opens the biometric prompt at once. The
 * state survives recreation as a Parcelable in the saved Bundle. resultHandler and onPinCodeError
 * decide the outcome: close the screen, ask for fingerprint after a confirmed PIN, or log out
 * after failed unlocks.
 */
package com.evrevex.mobileagent.ui.feature.pincode

import android.content.Context
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.presenter.BasePresenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.order2.StateDelegate
import app.order2.WorkerSessionRepository
import app.task.LifecycleComponent
import app.lockpin.LockPinModel
import app.lockpin.LockPinState
import app.lockpin.LockPinView
import app.lockpin.PinMode
import moxy.InjectViewState
import app.navigation.HomeNavigator
import app.ui.LoginIntent

@InjectViewState
class LockPinPresenter @AssistedInject constructor(
        @Assisted val lockPinMode: PinMode,
        val pinCodeInteractor: StateDelegate,
        val userInteractor: WorkerSessionRepository,
        val router: HomeNavigator,
        val context: Context
) : BasePresenter<LockPinView>(), LifecycleComponent {

    /**
     * The mode comes from the caller at creation; Dagger supplies every other constructor
     * argument.
     */
    @AssistedFactory
    interface Factory {
        fun create(pinMode: PinMode): LockPinPresenter
    }

    /**
     * Starts with an empty entry and zero attempts; renderState replaces it whole, and saveState
     * persists it.
     */
    var state = LockPinState(
        mode = lockPinMode,
        pinCode = "",
        pinCodeTemp = "",
        numberAttempts = 0
    )

    val pinChangeHandler: (String) -> Unit = { pinCode ->
        renderState(state.copy(pinCode = pinCode))
    }

    override fun restoreState(savedInstanceState: Bundle) {
        // A bundle without this key leaves the current state and the view untouched.
        savedInstanceState.getParcelable<LockPinState>("lock_pin_state")?.let {
            renderState(it)
        }
    }

    override fun saveState(outState: Bundle) {
        outState.putParcelable("lock_pin_state", state)
    }

    fun renderState(state: LockPinState) {
        this.state = state

        val mode = state.mode
        // The key is offered only outside PIN creation and confirmation, and only when the device
        // can authenticate, fingerprint use is on and nothing is typed; unlock mode with one digit
        // entered therefore gives false.
        val showBiometricButton = if (mode != PinMode.LOCK_ENABLE && mode != PinMode.PIN_CONFIRM) {
            BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
                    && pinCodeInteractor.state.preferences.getBoolean("pref_use_fingerprint", false)
                    && state.pinCode.isEmpty()
        } else {
            false
        }
        // Prompt text depends on the mode
        val infoText = when (mode) {
            PinMode.LOCK_ENABLE -> context.getString(R.string.pincode_create)
            PinMode.PIN_CONFIRM -> context.getString(R.string.pincode_confirm)
            else -> context.getString(R.string.pincode_enter)
        }

        viewState.showModel(
            LockPinModel(
                state.pinCode,
                showBiometricButton,
                infoText
            )
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Pushes the initial model before any prompt is shown.
        renderState(state.copy())

        // In unlock mode the prompt opens without a key press when fingerprint use is already on.
        if (state.mode == PinMode.PIN_UNLOCK
            && pinCodeInteractor.state.preferences.getBoolean("pref_use_fingerprint", false)) {
            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.fingerprint_title))
                .setNegativeButtonText(context.getString(R.string.action_cancel))
                .build()
            viewState.showBiometricPrompt(promptInfo)
        }
    }

    val resultHandler: () -> Unit = {
        // A confirmed new PIN is followed by the fingerprint prompt where the device can
        // authenticate; the prompt's callback closes the screen (fingerprint on, or off on cancel).
        if (state.mode == PinMode.PIN_CONFIRM
            && BiometricManager.from(context).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
            viewState.showBiometricPrompt(BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.fingerprint_title))
                .setNegativeButtonText(context.getString(R.string.action_cancel))
                .build())
        } else {
            viewState.clearPin()
        }
    }

    /**
     * Renders the full entry in the same way as pinChangeHandler.
     */
    val pinFilledHandler: (String) -> Unit = { pinCode ->
        renderState(state.copy(pinCode = pinCode))
    }

    /** A wrong PIN: the input is cleared; three failed unlocks log the user out. */
    fun onPinCodeError(it3: LockPinState) {
        viewState.hideBiometricPrompt()
        val lockPinState = state
        // Logout runs only once the state records at least three attempts in unlock mode; the
        // login screen then opens on the UI thread after logout's task completes.
        if (lockPinState.mode == PinMode.PIN_UNLOCK && lockPinState.numberAttempts >= 3) {
            userInteractor.logout().continueWith({ openLogin() }, bolts.Task.UI_THREAD_EXECUTOR, null)
        }
    }

    fun openLogin() {
        // LockPinPresenter - back to login
        router.navigateTo(
            LoginIntent(3)
        )
    }
}
