/*
 * Schedules WorkManager jobs that report a message as delivered and record its status.
 * sendDelivered builds one shared input from the push adapter's server settings plus the message
 * fields. It creates three requests: SendDeliveredWorker, which needs a connected network and
 * retries with exponential backoff, then CheckDeliveredWorker and InsertStatusWorker, which need
 * no network. The onWait argument and a stored preference decide whether all three are chained in
 * order, run as two independent chains, or only the send request is enqueued.
 */
package pushsdk.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import server.ServerData;

import base.ComponentBase;

import androidx.work.impl.utils.NetworkRequestCompat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.work.Data;

import org.melvirex.sdk.utils.NetworkMonitor;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import prefs.PrefsCallable;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.melvirex.sdk.model.status.worker.CheckDeliveredWorker;
import org.melvirex.sdk.model.status.worker.InsertStatusWorker;
import org.melvirex.sdk.model.status.worker.SendDeliveredWorker;
import org.melvirex.sdk.storage.SharedPrefs;

public final class StatusRepository extends ComponentBase {
    public static final int DEFAULT;
    public final Context context;

    static {
        DEFAULT = 0;
        StatusRepository.class.toString();
    }

    public StatusRepository(Context context) {
        super(1);
        this.context = context;
    }

    /**
     * A null destination address is logged as an error, naming the cloud, and nothing is
     * scheduled.
     */
    public final void sendDelivered(ServerData pushAdapter, String to, String msgId, String cloud, Map custom, boolean onWait) {
        Context mContext = this.context;
        if (to == null) {
            FileLogger logger = FileLogger.getInstance(mContext);
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "sendDelivered";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.detail = cloud + " address is NULL";
            errorEntry.attemptNumber = 1;
            errorEntry.messageId = msgId;
            errorEntry.source = "status-repository";
            logger.log(errorEntry);
            return;
        }
        // The current network type is logged at trace level before anything is enqueued.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitor networkConfigHandler = new NetworkMonitor(connectivityManager, mContext);
        FileLogger logger = FileLogger.getInstance(mContext);
        LogEntry logEntry = new LogEntry();
        logEntry.source = "status-repository";
        logEntry.level = "trace";
        logEntry.event = "networkConnect";
        logEntry.status = networkConfigHandler.getNetworkType();
        logger.log(logEntry);
        int defaultFlags = NetworkRequestCompat.Companion.hashCode();
        NetworkType networkType = NetworkType.NOT_REQUIRED;
        LinkedHashSet triggers = new LinkedHashSet<>();
        NetworkType anyNetwork = NetworkType.NOT_REQUIRED;
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        int connectedFlags = NetworkRequestCompat.Companion.hashCode();
        LinkedHashSet connectedTriggers = new LinkedHashSet<>();
        NetworkType connectedNetwork = NetworkType.CONNECTED;
        NetworkRequestCompat connectedRequest = new NetworkRequestCompat(null);
        // Custom tracking data is serialized to JSON with the inherited gson field, or sent as
        // null when absent.
        String trackData = custom != null ? ((Gson) this.gson).toJson(custom) : null;
        LinkedHashMap inputMap = new LinkedHashMap<>();
        // The server URL and credentials are read from the adapter's delegate, which must be a
        // HashMap holding these keys.
        inputMap.put("server_url", (String) ((HashMap) pushAdapter.delegate).get("server_url"));
        HashMap params = (HashMap) pushAdapter.delegate;
        inputMap.put("server_login", (String) params.get("server_login"));
        inputMap.put("server_password", (String) params.get("server_password"));
        inputMap.put("address", to);
        inputMap.put("message-id", msgId);
        // The cloud name is sent upper-cased, so a value of "fcm" arrives as "FCM".
        inputMap.put("cloud", cloud.toUpperCase());
        inputMap.put("trackData", trackData);
        Data data = new Data(inputMap);
        Data.Companion.toByteArrayInternalV1(data);
        WorkRequest.Builder checkBuilder = new OneTimeWorkRequest.Builder(CheckDeliveredWorker.class);
        int sdkVersion = Build.VERSION.SDK_INT;
        Set emptySet = EmptySet.INSTANCE;
        Set checkTriggers = sdkVersion >= Build.VERSION_CODES.N ? CollectionsKt.toSet(triggers) : emptySet;
        // Apart from the network type, no constraint is set for the check request: not charging,
        // idle, battery or storage.
        Constraints checkConstraints = new Constraints(networkRequest, anyNetwork, false, false, false, false, -1L, -1L, checkTriggers);
        checkBuilder.setConstraints(checkConstraints);
        checkBuilder.setInputData(data);
        OneTimeWorkRequest checkRequest = (OneTimeWorkRequest) checkBuilder.build();
        WorkRequest.Builder sendBuilder = new OneTimeWorkRequest.Builder(SendDeliveredWorker.class);
        Set sendTriggers = sdkVersion >= Build.VERSION_CODES.N ? CollectionsKt.toSet(connectedTriggers) : emptySet;
        Constraints sendConstraints = new Constraints(connectedRequest, connectedNetwork, false, false, false, false, -1L, -1L, sendTriggers);
        sendBuilder.setConstraints(sendConstraints);
        sendBuilder.setInputData(data);
        BackoffPolicy backoffPolicy = BackoffPolicy.EXPONENTIAL;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The send request retries with exponential backoff starting at 10000 ms.
        OneTimeWorkRequest.Builder sendBackoffBuilder = (OneTimeWorkRequest.Builder) sendBuilder.setBackoffCriteria(backoffPolicy, 10000L, unit);
        // When this request follows others in a chain, the merger combines their outputs into its
        // input, with later values replacing earlier ones for the same key.
        sendBackoffBuilder.setInputMerger(OverwritingInputMerger.class);
        OneTimeWorkRequest sendRequest = (OneTimeWorkRequest) sendBackoffBuilder.build();
        // The insert request gets no input of its own, so it sees only what its predecessors in
        // the chain output.
        OneTimeWorkRequest.Builder insertBuilder = new OneTimeWorkRequest.Builder(InsertStatusWorker.class);
        Set insertTriggers = sdkVersion >= Build.VERSION_CODES.N ? CollectionsKt.toSet(triggers) : emptySet;
        Constraints insertConstraints = new Constraints(networkRequest, anyNetwork, false, false, false, false, -1L, -1L, insertTriggers);
        insertBuilder.setConstraints(insertConstraints);
        insertBuilder.setInputMerger(OverwritingInputMerger.class);
        OneTimeWorkRequest insertRequest = (OneTimeWorkRequest) insertBuilder.build();
        // With onWait true, only the send request is enqueued; the check and insert requests are
        // built but not scheduled.
        if (!onWait) {
            SharedPrefs prefs = SharedPrefs.getInstance(mContext);
            boolean storedFlag;
            try {
                // The preference is read off the calling thread
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(new PrefsCallable(0, prefs));
                service.shutdown();
                // get still waits for the result, and any failure, including interruption, leaves
                // the flag false.
                storedFlag = (Boolean) future.get();
            } catch (Exception e) {
                storedFlag = false;
            }
            if (storedFlag) {
                // When the flag is set, check and insert run only after the send request succeeds,
                // one after another.
                WorkManager.getInstance(mContext).beginWith(sendRequest).then(checkRequest).then(insertRequest).enqueue();
                return;
            }
            // Without the flag, sending runs on its own and the check-then-insert chain runs
            // independently, so its outcome does not depend on the send.
            WorkManager.getInstance(mContext).beginWith(sendRequest).enqueue();
            WorkManager.getInstance(mContext).beginWith(checkRequest).then(insertRequest).enqueue();
            return;
        }
        WorkManager.getInstance(mContext).beginWith(sendRequest).enqueue();
    }
}
