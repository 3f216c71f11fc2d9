package app.session;

import static com.evrevex.mobileagent.ui.feature.login.LoginTest.MAIN;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.await;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.started;
import static com.evrevex.mobileagent.ui.feature.login.LoginTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evrevex.mobileagent.ui.FactoryActivity;

import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.ui.feature.login.LoginActivity;
import com.evrevex.mobileagent.ui.feature.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.AppComponentHolder;
import app.config2.UserContext;
import app.order2.WorkerSessionRepository;
import backend.Backend;
import backend.LoginApi;
import bolts.Task;

/** The session opened by the login form rides on later requests, and its expiry leads back to login. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private Backend backend;
    private WorkerSessionRepository repository;
    private UserContext userContext;

    @Before
    public void setUp() {
        backend = Backend.start();
        repository = AppComponentHolder.component.workerSessionRepositoryProvider.get();
        userContext = AppComponentHolder.component.userContextProvider.get();
    }

    @Test
    public void sessionCookieRidesOnLaterRequests() throws Exception {
        LoginActivity login = submit("agent", "agent", false, false);
        await(() -> started(login, MAIN));

        Task<WorkerInfo> worker = repository.fetchWorkerDataFromNetwork();
        await(worker::isCompleted);
        assertEquals("Иванов Иван Иванович", worker.getResult().getFullName());
    }

    /** The session screen, opened as the app opens a fragment screen: FactoryActivity with its class name. */
    private static android.app.Activity openSessionScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FactoryActivity.class)
                .putExtra("class_name", SessionFragment.class.getName());
        return Robolectric.buildActivity(FactoryActivity.class, intent).setup().get();
    }

    @Test
    public void sessionScreenReauthorisesWithStoredCredentials() throws Exception {
        LoginActivity login = submit("agent", "agent", false, false);
        await(() -> started(login, MAIN));
        backend.sessions.clear();
        userContext.setSessionInvalid(true);

        android.app.Activity screen = openSessionScreen();
        await(() -> started(screen, MAIN));
        assertEquals("agent", backend.sessions.get(userContext.session));
        assertTrue(!userContext.isSessionInvalid() && screen.isFinishing());
    }

    @Test
    public void sessionScreenFailureOffersLogoutToLoginForm() throws Exception {
        LoginActivity login = submit("agent", "agent", false, false);
        await(() -> started(login, MAIN));
        LoginApi.workers.get("agent").password = "changed";
        try {
            android.app.Activity screen = openSessionScreen();
            AlertDialog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertNotNull(await(() -> started(screen, LoginActivity.class.getName())));
        } finally {
            LoginApi.workers.get("agent").password = "agent";
        }
    }

    @Test
    public void logoutClearsTheSessionAndStoredPassword() throws Exception {
        LoginActivity login = submit("agent", "agent", false, false);
        await(() -> started(login, MAIN));

        await(repository.logout()::isCompleted);
        assertNull(userContext.session);
        assertNull(userContext.authentication.storage.getString("pref_password"));
    }

    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        LoginActivity login = submit("agent", "agent", false, false);
        await(() -> started(login, MAIN));
        backend.sessions.remove(userContext.session);

        Task<WorkerInfo> worker = repository.fetchWorkerDataFromNetwork();
        Intent splash = await(() -> started(login, SplashActivity.class.getName()));
        assertTrue(worker.isFaulted() && userContext.isSessionInvalid());

        SplashActivity next = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        assertNotNull(started(next, LoginActivity.class.getName()));
    }
}
