/*
 * Wraps the platform FingerprintManager. It looks up the system service by API level and forwards
 * hardware, enrollment and authenticate calls that take loosely typed arguments. It also converts
 * between the platform crypto object and a holder of a single cipher, signature or MAC. Both
 * conversions check cipher first, then signature, then MAC, and both map a null or empty object to
 * null. The outer class only keeps the context it was given.
 */
package app.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/**
 * A helper for accessing features in {@link FingerprintManager}.
 */
@Deprecated
public final class FingerprintCompat {

    /**
     * A wrapper class for the crypto objects supported by FingerprintManager.
     */
    public static final class CryptoObjectHolder {
        /**
         * Each constructor sets one of these three fields and nulls the other two, so a holder
         * carries at most one non-null primitive.
         */
        public final Signature signature;
        public final Cipher cipher;
        public final Mac mac;

        public CryptoObjectHolder(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoObjectHolder(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoObjectHolder(Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }
    }

    /**
     * Base type for authentication callbacks.
     */
    public abstract static class CallbackBase {
    }

    public static final class FingerprintManagerApi {

        /**
         * On API 23 the service is returned without a feature check. Above 23 it is returned only
         * when the package manager reports the fingerprint feature. Below 23, or without the
         * feature, the result is null.
         */
        public static FingerprintManager getFingerprintManager(final Context context) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                return context.getSystemService(FingerprintManager.class);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                return context.getSystemService(FingerprintManager.class);
            }
            return null;
        }

        /**
         * The Object parameters here and below are cast straight to platform types. Passing
         * anything else fails with ClassCastException.
         */
        public static FingerprintManager.CryptoObject getCryptoObject2(Object result) {
            return ((FingerprintManager.AuthenticationResult) result).getCryptoObject();
        }

        public static boolean isHardwareDetected2(Object fingerprintManager) {
            return ((FingerprintManager) fingerprintManager).isHardwareDetected();
        }

        public static boolean hasEnrolledFingerprints2(Object fingerprintManager) {
            return ((FingerprintManager) fingerprintManager).hasEnrolledFingerprints();
        }

        /**
         * Arguments are forwarded unchanged. crypto and callback must be platform CryptoObject and
         * AuthenticationCallback instances or null.
         */
        public static void authenticate2(Object fingerprintManager, Object crypto,
                                  CancellationSignal cancel, int flags, Object callback, Handler handler) {
            ((FingerprintManager) fingerprintManager).authenticate((FingerprintManager.CryptoObject) crypto,
                    cancel, flags, (FingerprintManager.AuthenticationCallback) callback, handler);
        }

        /**
         * Example: a holder built from a Mac yields a platform CryptoObject wrapping that Mac. A
         * null holder, or one with all three fields null, gives null.
         */
        public static FingerprintManager.CryptoObject toCryptoObject(
                CryptoObjectHolder cryptoObjectHolder) {
            if (cryptoObjectHolder == null) {
                return null;
            } else {
                if (cryptoObjectHolder.cipher != null) {
                    return new FingerprintManager.CryptoObject(cryptoObjectHolder.cipher);
                } else if (cryptoObjectHolder.signature != null) {
                    return new FingerprintManager.CryptoObject(cryptoObjectHolder.signature);
                } else if (cryptoObjectHolder.mac != null) {
                    return new FingerprintManager.CryptoObject(cryptoObjectHolder.mac);
                } else {
                    return null;
                }
            }
        }

        /**
         * This is the inverse of toCryptoObject. A platform object that reports no cipher,
         * signature or MAC converts to null, not to an empty holder.
         */
        public static CryptoObjectHolder toCryptoObjectHolder(Object cryptoObject) {
            FingerprintManager.CryptoObject obj = (FingerprintManager.CryptoObject) cryptoObject;
            if (obj == null) {
                return null;
            } else {
                if (obj.getCipher() != null) {
                    return new CryptoObjectHolder(obj.getCipher());
                } else if (obj.getSignature() != null) {
                    return new CryptoObjectHolder(obj.getSignature());
                } else if (obj.getMac() != null) {
                    return new CryptoObjectHolder(obj.getMac());
                } else {
                    return null;
                }
            }
        }
    }

    public final Context context;

    public FingerprintCompat(Context context) {
        this.context = context;
    }
}
