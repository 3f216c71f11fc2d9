/*
 * Holds the entered PIN, whether the biometric button shows, and optional info text.
 */
package app.lockpin

data class LockPinModel(
        val pinCode: String = "",
        val isShowBiometricButton: Boolean = false,
        val infoText: String? = null
)
