/*
 * Requests a Firebase Cloud Messaging token and reports it through an RxJava SingleEmitter.
 * getToken checks Play services, then requires a usable network before it starts the asynchronous
 * token task. The task's completion listener calls onTokenComplete, which turns the result into
 * one emitter signal and logs most outcomes. Without a ConnectivityManager or an active network,
 * the emitter instead receives a NetworkErrorException.
 */
package app.push;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import io.reactivex.SingleEmitter;

public final class TokenLogContext {
    /**
     * Class.toString() prefixes "class ", so log sources read "class app.push.TokenLogContext".
     */
    public static final String TAG = TokenLogContext.class.toString();
    public final Context context;

    public TokenLogContext(Context context2) {
        this.context = context2;
    }

    /**
     * The Google (FCM) token source of PushSDK.selfCheck. Moved here out of the merged
     * app.dispatch.DispatchingCallback.
     */
    public void getToken(SingleEmitter event) {
        TokenLogContext context = this;
        GoogleApiAvailability instance = GoogleApiAvailability.getInstance();
        int gServicesVersion = instance.isGooglePlayServicesAvailable(context.context);
        // SUCCESS, SERVICE_UPDATING and SERVICE_VERSION_UPDATE_REQUIRED all pass; any other
        // status, such as SERVICE_MISSING, emits "disable".
        if (gServicesVersion != ConnectionResult.SUCCESS && gServicesVersion != ConnectionResult.SERVICE_UPDATING && gServicesVersion != ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
            event.onSuccess("disable");
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Android 10 (API 29) and later decide connectivity from the active network's
            // capabilities; older versions use NetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities network = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                // Only Wi-Fi, Ethernet or cellular transports count; an active network with only
                // another transport, such as a VPN without an underlying one listed, falls through
                // to the network error.
                if (network != null && (network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || network.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ) || network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                ) {
                    Task<String> token = FirebaseMessaging.getInstance().getToken();
                    // Returning here leaves the emitter to the listener, which fires once the
                    // token task completes.
                    token.addOnCompleteListener(task -> onTokenComplete(task, event));
                    return;
                }
            } else {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // isConnectedOrConnecting accepts a network still being set up, so the token
                // request can start before the connection completes.
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    Task<String> token = FirebaseMessaging.getInstance().getToken();
                    token.addOnCompleteListener(task -> onTokenComplete(task, event));
                    return;
                }
            }
        }
        // Checking isDisposed skips the error when the subscriber has already gone.
        if (!event.isDisposed()) {
            event.onError(new NetworkErrorException("no network connection"));
        }
    }

    /**
     * Turns the token task's result into an emitter signal. Moved here out of the merged
     * app.push.TokenSubscriptionTask (kind 0).
     */
    public void onTokenComplete(Task task, SingleEmitter emitter) {
        // Cancellation is checked before success, because a canceled task is not successful and
        // would otherwise fall into the generic failure branch.
        boolean canceled = task.isCanceled();
        String tag = TokenLogContext.TAG;
        Context context = this.context;
        if (canceled) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "getToken";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = "task is canceled";
            entry.attemptNumber = 1;
            entry.source = tag;
            logger.log(entry);
            emitter.onError(new Exception("task is canceled"));
        } else if (task.isSuccessful()) {
            // A successful task with a null result is treated as a failure and signalled as a
            // NullPointerException, not as an empty token.
            if (task.getResult() == null) {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "getToken";
                entry.level = "error";
                entry.status = "error";
                entry.errorDescription = "obtaining FCM token returned null result";
                entry.attemptNumber = 1;
                entry.source = tag;
                logger.log(entry);
                emitter.onError(new NullPointerException("obtaining FCM token returned null result"));
            } else {
                String token = (String) task.getResult();
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "getToken";
                entry.level = "info";
                entry.status = "success";
                entry.detail = "token: " + token;
                entry.attemptNumber = 1;
                entry.source = tag;
                logger.log(entry);
                emitter.onSuccess(token);
            }
        } else {
            // Plain failures are not logged here; the task's own exception is passed on, or a
            // generic one when the task provides none.
            Exception error = task.getException();
            emitter.onError(error != null ? error : new Exception("obtaining FCM token failed"));
        }
    }
}
