/*
 * Adapts platform fingerprint callbacks to the prompt host it wraps. Errors and successful results
 * are forwarded through the host's nested fields. Failures and help messages are posted as
 * live-data values on the object held by a reference, and only while that reference still holds an
 * object. Those live-data fields are created on first use. A success first converts the platform
 * crypto object into a BiometricPrompt crypto object.
 */
package app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.l_2;
import androidx.lifecycle.MutableLiveData;

import java.lang.ref.Reference;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    public final androidx.biometric.a_2 promptHost;

    public FingerprintAuthCallback(androidx.biometric.a_2 promptHost) {
        this.promptHost = promptHost;
    }

    @Override
    public final void onAuthenticationError(final int errorCode, final CharSequence errString) {
        promptHost.a.c.a(errorCode, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        final Reference viewModelRef = promptHost.a.c.a;
        // Failures are posted only when the referenced object exists and its n field is true.
        // Otherwise they are dropped.
        if (viewModelRef.get() != null && ((l_2) viewModelRef.get()).n) {
            final l_2 viewModel = (l_2) viewModelRef.get();
            // The live data is created on first use, so later posts reuse the same instance.
            if (viewModel.u == null) {
                viewModel.u = new MutableLiveData<>();
            }
            l_2.h(viewModel.u, Boolean.TRUE);
        }
    }

    @Override
    public final void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
        final Reference viewModelRef = promptHost.a.c.a;
        // Help messages have no flag check; they are posted whenever the reference still holds an
        // object.
        if (viewModelRef.get() != null) {
            final l_2 viewModel = (l_2) viewModelRef.get();
            if (viewModel.t == null) {
                viewModel.t = new MutableLiveData<>();
            }
            l_2.h(viewModel.t, helpString);
        }
    }

    @Override
    public final void onAuthenticationSucceeded(final FingerprintManager.AuthenticationResult result) {
        final FingerprintCompat.CryptoObjectHolder holder = FingerprintCompat.FingerprintManagerApi.toCryptoObjectHolder(FingerprintCompat.FingerprintManagerApi.getCryptoObject2(result));
        final androidx.biometric.a_2 host = promptHost;
        BiometricPrompt.CryptoObject crypto = null;
        // A null holder, or one with no cipher, signature or MAC, leaves crypto null. Cipher is
        // checked first, then signature, then MAC.
        if (holder != null) {
            if (holder.cipher != null) {
                crypto = new BiometricPrompt.CryptoObject(holder.cipher);
            } else if (holder.signature != null) {
                crypto = new BiometricPrompt.CryptoObject(holder.signature);
            } else if (holder.mac != null) {
                crypto = new BiometricPrompt.CryptoObject(holder.mac);
            }
        }
        final BiometricPrompt.AuthenticationResult authResult = new BiometricPrompt.AuthenticationResult(crypto, 2);
        host.a.c.b(authResult);
    }
}
