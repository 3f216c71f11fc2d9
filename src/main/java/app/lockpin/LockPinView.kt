/*
 * Declares the PIN screen commands: the model is kept and replayed to a re-attached view, while
 * messages, PIN clearing and the biometric prompt run once.
 */
package app.lockpin

import androidx.biometric.BiometricPrompt
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface LockPinView : MvpView {

    fun showModel(model: LockPinModel)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun clearPin()

    @OneExecution
    fun showBiometricPrompt(callback: BiometricPrompt.PromptInfo)

    @OneExecution
    fun hideBiometricPrompt()
}
