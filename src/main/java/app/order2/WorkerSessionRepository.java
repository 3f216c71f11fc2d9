/*
 * Manages the worker's session with Bolts task chains over a request cache: loading worker data
 * and order info under a cache policy, refreshing the session, signing in, logging out and storing
 * a changed password. Sign-in first sets the mock-server switch from the login, then refreshes the
 * session and runs the authorization continuations in order. Logout runs three steps in sequence
 * and clears credentials only if the first two succeed. Credentials and flags live in the
 * preference stores reached through userContext and the push credentials reader.
 */
package app.order2;

import cache.CachePolicy;
import app.check.SessionCheckCallable;
import app.concurrent.ThreadPools;
import app.config2.PushCredentialsReader;
import app.config2.ServerMockPrefs;
import app.config2.StorageHolder;
import app.config2.TrustedHashes;
import app.config2.UserContext;
import app.crypto.keys.PushSdkWrapper;
import app.data.RequestCache;
import app.logging.HttpLogStore;
import app.repository.ApplicationRepository;
import app.repository.EquipmentOrderStore;
import app.repository.NotificationRepository;
import app.repository.OrderRepository;
import app.repository.RegionRepository;
import app.repository.SubscriptionServiceStore;
import app.session.SessionRefreshCallable;
import bolts.Task;
import app.ui.ScreenChain;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.AuthorizeResponse;
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.Charsets;
import com.evrevex.mobileagent.util.ObservableValue;
import kotlin.Unit;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stores and loads worker's data: session, credentials and info.
 */
public final class WorkerSessionRepository {

    public final ScreenChain screenChainHolder;
    public final UserContext userContext;
    /**
     * Request cache behind every load here; each call names the CachePolicy to use.
     */
    public final RequestCache provider;

    public final ObservableValue<com.evrevex.mobileagent.io.model.WorkerInfo> workerInfoCache = new ObservableValue<>();

    public final ApplicationRepository applicationRepository;
    public final OrderRepository applicationsRepository;
    public final SubscriptionServiceStore subscriptionServiceRepository;
    public final RegionRepository directoryRepository;
    public final EquipmentOrderStore equipmentOrderRepository;
    /**
     * Its response cache and refresh signal are reset by ResetStateCallable kind 0.
     */
    public final NotificationRepository notificationsRepository;
    /**
     * Its store holds the push user id, login and password that clearCredentials removes.
     */
    public final PushCredentialsReader userPushCredentialsStore;
    public final PushSdkWrapper pushSdk;
    public final StorageHolder notificationSystem;
    public final HttpLogStore httpLoggingStore;

    public final ObservableValue<Unit> notificationCache = new ObservableValue<>();

    public WorkerSessionRepository(
            ScreenChain screenChainHolder,
            UserContext userContext,
            RequestCache provider,
            ApplicationRepository applicationRepository,
            OrderRepository applicationsRepository,
            SubscriptionServiceStore subscriptionServiceRepository,
            RegionRepository directoryRepository,
            EquipmentOrderStore equipmentOrderRepository,
            NotificationRepository notificationsRepository,
            PushCredentialsReader userPushCredentialsStore,
            PushSdkWrapper pushSdk,
            StorageHolder notificationSystem,
            HttpLogStore httpLoggingStore
    ) {
        this.screenChainHolder = screenChainHolder;
        this.userContext = userContext;
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.applicationsRepository = applicationsRepository;
        this.subscriptionServiceRepository = subscriptionServiceRepository;
        this.directoryRepository = directoryRepository;
        this.equipmentOrderRepository = equipmentOrderRepository;
        this.notificationsRepository = notificationsRepository;
        this.userPushCredentialsStore = userPushCredentialsStore;
        this.pushSdk = pushSdk;
        this.notificationSystem = notificationSystem;
        this.httpLoggingStore = httpLoggingStore;
    }

    /**
     * Loads worker data from the network only.
     */
    public Task<com.evrevex.mobileagent.io.model.WorkerInfo> fetchWorkerDataFromNetwork() {
        GetWorkerDataRequest request = new GetWorkerDataRequest();
        // NETWORK_ONLY skips any cached response; a failed request faults the task and the
        // onSuccess steps are skipped.
        Task task = provider.load(request, CachePolicy.NETWORK_ONLY)
                .onSuccess(response -> ((GetWorkerDataRequest.Response) response.getResult()).getWorkerInfo());
        // WorkerInfoTask kind 1 handles the fetched info on the UI thread, and the returned task
        // carries that continuation's result.
        WorkerInfoTask continuation = new WorkerInfoTask(this, 1);
        ThreadPoolExecutor executor = ThreadPools.networkExecutor;
        return task.onSuccess(continuation, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Loads order info, from the cache when available.
     */
    public Task<Boolean> checkOrderInfo() {
        OrderInfoRequest request = new OrderInfoRequest();
        // Only the canViewPersonData flag is passed on, and a cached response is reused when
        // present.
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(info -> ((OrderInfoResponse) info.getResult()).canViewPersonData());
    }

    /**
     * Runs the session refresh callable, then WorkerInfoTask kind 0 on the background executor;
     * the returned task does not fault on its own and completes with false only when that chain
     * faulted, true otherwise.
     */
    public Task<Boolean> refreshSession() {
        Task task = Task.call(new SessionRefreshCallable(1, this));
        WorkerInfoTask continuation = new WorkerInfoTask(this, 0);
        ThreadPoolExecutor executor = ThreadPools.networkExecutor;
        return task.continueWithTask(continuation, Task.BACKGROUND_EXECUTOR, null)
                .continueWith(reset -> !reset.isFaulted());
    }

    public Task<com.evrevex.mobileagent.io.model.WorkerInfo> getWorkerData() {
        GetWorkerDataRequest request = new GetWorkerDataRequest();
        // Unlike fetchWorkerDataFromNetwork, this may answer from the cache and does not pass
        // through WorkerInfoTask.
        return provider.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(response -> ((GetWorkerDataRequest.Response) response.getResult()).getWorkerInfo());
    }

    public Task<AuthorizeResponse> authorize(String login, String password, boolean closeSessions, boolean isSso) {
        ServerMockPrefs mockPrefs = ServerMockPrefs.appConfig();
        Set<String> mockHashes = TrustedHashes.trustedHashes;
        boolean mockEnabled = false;
        // A login whose SHA-256 hex digest is in the trusted set switches the app to the mock server.
        if (login != null) {
            byte[] bytes = login.getBytes(Charsets.UTF_8);
            String hash = null;
            digest:
            {
                MessageDigest instance;
                try {
                    instance = MessageDigest.getInstance("SHA-256");
                } catch (NoSuchAlgorithmException e) {
                    // Without SHA-256 the block is left early and hash stays null.
                    break digest;
                }
                instance.update(bytes);
                byte[] digestBytes = instance.digest();
                StringBuilder builder = new StringBuilder();
                // Each byte becomes two lowercase hex digits, high nibble first; masking with 0xf
                // drops the sign bits, so byte 0xAB (-85) gives -85 >> 4 & 0xf = 10 and -85 & 0xf
                // = 11, that is "ab", and a 32-byte digest gives 64 characters.
                for (byte value : digestBytes) {
                    builder.append(Integer.toHexString(value >> 4 & 0xf));
                    builder.append(Integer.toHexString(value & 0xf));
                }
                hash = builder.toString();
            }
            if (TrustedHashes.trustedHashes.contains(hash)) {
                mockEnabled = true;
            }
        }
        // The switch is written on every call, so any login whose hash is not in the set, or a
        // null login, turns the mock server off again; apply persists it in the background.
        mockPrefs.isMockEnabled = mockEnabled;
        mockPrefs.prefs.edit().putBoolean("pref_server_mock", mockEnabled).apply();
        // refreshSession completes with a boolean rather than faulting, so authorization always
        // proceeds; NotifyFlagsTask is attached with continueWithTask and runs whether
        // authorization succeeded or failed.
        return refreshSession()
                .onSuccessTask(new AuthorizeFunction(this, isSso, login, password, closeSessions))
                .onSuccess(new AuthorizeTask(this, isSso, login, password))
                .continueWithTask(new NotifyFlagsTask(this, 1));
    }

    /**
     * Logs out: drops the session and the local data, then the stored credentials and PIN.
     */
    public Task<Boolean> logout() {
        // Each onSuccessTask runs only after the previous step succeeded, so a failure in the
        // session step or in KladrLookupTask kind 1 leaves the stored credentials in place.
        return Task.call(new SessionCheckCallable(3, this))
                .onSuccessTask(new KladrLookupTask(this, 1))
                .onSuccessTask(refreshed -> clearCredentials());
    }

    /**
     * Clears the stored login and push credentials.
     */
    public Task<Boolean> clearCredentials() {
        // Runs ResetStateCallable kind 1 on the background executor; its result is true.
        return Task.call(new ResetStateCallable(this, 1), Task.BACKGROUND_EXECUTOR);
    }

    /**
     * Stores the changed password and clears the pending password change.
     */
    public boolean savePassword(String password) {
        // The password goes to secure storage outside the lock; the in-memory flag and its
        // persisted copy are then changed together under userContext.lock, and the method always
        // returns true.
        userContext.authentication.storage.put("pref_password", password);
        synchronized (userContext.lock) {
            userContext.needPasswordChange = false;
            userContext.prefs.edit().putBoolean("pref_need_change_password", false).apply();
        }
        return true;
    }
}
