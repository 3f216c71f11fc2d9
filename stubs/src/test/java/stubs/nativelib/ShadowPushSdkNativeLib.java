package stubs.nativelib;

import org.melvirex.sdk.storage.SharedPrefs;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the push SDK's native library "native-lib" (a device-side .so that can't be had and
 * can't load on the JVM that hosts Robolectric). robolectric.properties instruments the SDK's storage
 * package, which turns its System.loadLibrary calls into no-ops, and puts this shadow in place of the
 * library's only function: the salt that SharedPrefs mixes into the key of its encrypted server data.
 * The salt here is this install's own: the app's package name.
 */
@Implements(SharedPrefs.class)
public class ShadowPushSdkNativeLib {

    @Implementation
    protected static String salt() {
        return org.robolectric.RuntimeEnvironment.getApplication().getPackageName();
    }
}
