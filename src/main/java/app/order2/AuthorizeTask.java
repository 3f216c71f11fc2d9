/*
 * Finishes a login once the authorize request has returned, turning its response into the app's
 * signed-in state. The session id, the password-change flag and the SSO flag go into the shared
 * UserContext under its lock. The session is also set as a cookie so web views send it to the
 * server's host. After the lock, the session is marked valid and the login and password are
 * stored. Worker data is loaded for push registration and notification flags only when no password
 * change is pending, and the authorize response is passed on unchanged.
 */
package app.order2;

import android.net.Uri;
import android.webkit.CookieManager;

import app.config2.UserContext;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.AuthorizeResponse;
import kotlin.jvm.internal.Intrinsics;

import bolts.Continuation;
import bolts.Task;

import o3.HostConfig;


public final class AuthorizeTask implements Continuation {
    public final WorkerSessionRepository repository;
    public final String login;
    public final boolean ssoLogin;
    public final String password;

    @Override
    public final Object then(Task task) {
        WorkerSessionRepository workerSession = this.repository;
        boolean ssoLogin = this.ssoLogin;
        String login = this.login;
        String password = this.password;
        workerSession.getClass();
        AuthorizeResponse result = (AuthorizeResponse) task.getResult();
        UserContext context = workerSession.userContext;
        String session = result.getSessionId();
        boolean isPasswRequired = result.isNeedChangePassw();
        // The in-memory fields and their persisted copies change together under the context's
        // lock, so code that takes the same lock sees the session and both flags from one response
        // together.
        synchronized (context.lock) {
            context.session = session;
            context.needPasswordChange = isPasswRequired;
            context.ssoLogin = ssoLogin;
            context.securedStore.put("pref_session", session);
            context.prefs.edit().putBoolean("pref_need_change_password", isPasswRequired)
                    .putBoolean("pref_is_sso_login", ssoLogin).apply();
            // Share the session with web views on the backend's domain
            String cookie = "SESSION_ID=" + session + "; Path=/; HttpOnly";
            // The leading dot makes the cookie's domain cover the server host and its subdomains.
            String host = "." + Uri.parse(HostConfig.Server.url).getHost();
            Intrinsics.checkNotNullParameter(cookie, "cookie");
            Intrinsics.checkNotNullParameter(host, "host");
            CookieManager.getInstance().setCookie(host, cookie, null);
        }

        workerSession.userContext.setSessionInvalid(false);
        workerSession.userContext.preferences.storage.put("pref_username", login);
        workerSession.userContext.preferences.storage.put("pref_password", password);

        // Both worker-data chains below are started but not returned, so this continuation's
        // result does not wait for them and their failures do not reach it.
        if (!result.isNeedChangePassw()) {
            Task workerDataTask = workerSession.getWorkerData().onSuccess(worker -> ((WorkerInfo) worker.getResult()).getPushCredentials());
            PushRegistrationFunction registration = new PushRegistrationFunction(workerSession, 0);
            workerDataTask.onSuccess(registration, Task.UI_THREAD_EXECUTOR, null);

            workerSession.getWorkerData().onSuccessTask(new NotifyFlagsTask(workerSession, 0));
        }
        return result;
    }

    public AuthorizeTask(WorkerSessionRepository repository, boolean ssoLogin, String login, String password) {
        super();
        this.repository = repository;
        this.ssoLogin = ssoLogin;
        this.login = login;
        this.password = password;
    }
}
