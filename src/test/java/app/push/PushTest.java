package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.evrevex.mobileagent.AndroidApplication;
import com.evrevex.mobileagent.io.model.push.PushNotificationModel;
import com.evrevex.mobileagent.platform_services.gms.FirebasePushService;
import com.evrevex.mobileagent.ui.MainActivity;
import com.evrevex.mobileagent.ui.feature.login.LoginTest;
import com.evrevex.mobileagent.ui.feature.splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melvirex.sdk.storage.LocalCache;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.AppComponentHolder;
import app.config2.UserPushCredentials;
import backend.Backend;
import backend.PushApi;
import stubs.fcm.ShadowFirebaseMessaging;

/** Push: the subscription after login and on the next start, and an incoming message shown and reported. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private AndroidApplication app;

    @Before
    public void setUp() {
        Backend.start();
        app = (AndroidApplication) RuntimeEnvironment.getApplication();
        // the device is on Wi-Fi with internet: the FCM token is asked only then, and the status jobs need it
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN, NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                NetworkCapabilities.NET_CAPABILITY_FOREGROUND, NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING}) {
            shadowOf(caps).addCapability(capability);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        PushApi.subscribers.clear();
        PushApi.statuses.clear();
        // WorkManager as the test runs it: jobs run at once on this thread when their constraints are met
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private static boolean subscribedWith(String token) {
        return PushApi.subscribers.values().stream().anyMatch(s -> s.get("tokens").toString().contains(token));
    }

    /** Runs the app's queued jobs as the connected device would, until done. */
    static void awaitJobs(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Context app = RuntimeEnvironment.getApplication();
            for (WorkInfo job : WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get()) {
                WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(job.getId());
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the jobs ran", done.getAsBoolean());
    }

    @Test
    public void loginSubscribesThePushTokenAndTheNextStartRenewsIt() throws Exception {
        ShadowFirebaseMessaging.setToken("fcm-token-1");
        LoginTest.submit("agent", "agent", false, false);
        LoginTest.await(() -> subscribedWith("fcm-token-1") ? true : null);

        UserPushCredentials saved = AppComponentHolder.component.userPushCredentialsProvider.get().readCredentials();
        assertNotNull("push credentials kept for the next start", saved);

        // the next start subscribes again from the saved credentials, with the device's new token
        PushApi.subscribers.clear();
        ShadowFirebaseMessaging.setToken("fcm-token-2");
        app.onCreate();
        LoginTest.await(() -> subscribedWith("fcm-token-2") ? true : null);
    }

    @Test
    public void incomingPushIsStoredShownAndReportedDelivered() throws Exception {
        ShadowFirebaseMessaging.setToken("fcm-token-3");
        LoginTest.submit("agent", "agent", false, false);
        LoginTest.await(() -> subscribedWith("fcm-token-3") ? true : null);

        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@server")
                .setMessageId("m-1")
                .addData("sending_system", "wcs")
                .addData("message_id", "m-1")
                .addData("title", "Новая заявка")
                .addData("body", "Заявка 42 назначена вам")
                .build());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = LoginTest.await(() -> shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0));
        assertEquals("Новая заявка", shadowOf(shown).getContentTitle().toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        PushNotificationModel model = open.getParcelableExtra("com.evrevex.mobileagent.push_notification");
        assertEquals("m-1", model.getMessageId());

        try (android.database.Cursor stored = LocalCache.getInstance(app).getOpenHelper().getReadableDatabase()
                .query("SELECT body FROM messages WHERE message_id = ?", new Object[] {"m-1"})) {
            assertTrue("stored in the SDK's cache", stored.moveToFirst());
            assertEquals("Заявка 42 назначена вам", stored.getString(0));
        }
        awaitJobs(() -> PushApi.statuses.stream().anyMatch(s -> s.get("messageId").getAsString().equals("m-1")));
    }

    @Test
    public void sendLogsPushUploadsTheLogFiles() throws Exception {
        ShadowFirebaseMessaging.setToken("fcm-token-4");
        LoginTest.submit("agent", "agent", false, false);
        LoginTest.await(() -> subscribedWith("fcm-token-4") ? true : null);
        PushApi.uploadedLogs.clear();

        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@server")
                .setMessageId("m-logs")
                .addData("sending_system", "wcs")
                .addData("message_id", "m-logs")
                .addData("custom_data", "{\"sendLogs\":true}")
                .build());

        awaitJobs(() -> !PushApi.uploadedLogs.isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("a send-logs message shows nothing", shadowOf(nm).getAllNotifications().isEmpty());
    }

    @Test
    public void tappingAnOrderPushOpensTheOrderAndReportsItRead() throws Exception {
        ShadowFirebaseMessaging.setToken("fcm-token-5");
        LoginTest.submit("agent", "agent", false, false);
        LoginTest.await(() -> subscribedWith("fcm-token-5") ? true : null);

        FirebasePushService service = Robolectric.buildService(FirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@server")
                .setMessageId("m-order")
                .addData("sending_system", "wcs")
                .addData("message_id", "m-order")
                .addData("title", "Заявка")
                .addData("custom_data", "{\"orderid\":\"42\"}")
                .build());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = LoginTest.await(() -> shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0));

        // the tap while the main screen runs: the splash passes the push on to it, and it opens the order and marks
        // the message read
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the login started before
        }
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tap);
        shadowOf(splash.get()).setIsTaskRoot(false); // the app's task runs: the splash opens in it
        Intent toMain = LoginTest.started(splash.setup().get(), LoginTest.MAIN);
        assertNotNull(toMain);
        android.os.Bundle saved = new android.os.Bundle();
        saved.putSerializable("nav_drawer_item_type", com.evrevex.mobileagent.ui.NavItem.ItemType.MY_APPLICATIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        main.onNewIntent(toMain);
        Intent order = LoginTest.await(() -> LoginTest.started(main, "com.evrevex.mobileagent.ui.ApplicationDetailActivity"));
        assertEquals("42", order.getStringExtra("application_id"));
        awaitJobs(() -> PushApi.statuses.stream().anyMatch(s -> s.get("messageId").getAsString().equals("m-order")
                && s.get("status").getAsString().equals("Read")));
    }
}
