package stubs.fcm;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for Firebase Cloud Messaging's device registration (an outside service that needs Google
 * Play services and Google's servers, neither of which the Robolectric host has). The real
 * firebase-messaging library stays in the build; robolectric.properties puts this shadow over its
 * entry points: getInstance() and getToken(), which hands back this install's registration token
 * (made once, like the service's own) or the one a test set with {@link #setToken}.
 */
@Implements(FirebaseMessaging.class)
public class ShadowFirebaseMessaging {

    private static FirebaseMessaging instance;
    private static String token;

    @Implementation
    protected static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = Shadow.newInstanceOf(FirebaseMessaging.class);
        }
        return instance;
    }

    @Implementation
    protected Task<String> getToken() {
        synchronized (ShadowFirebaseMessaging.class) {
            if (token == null) {
                token = UUID.randomUUID().toString();
            }
            return Tasks.forResult(token);
        }
    }

    /** A test's own token for this install. */
    public static synchronized void setToken(String value) {
        token = value;
    }
}
