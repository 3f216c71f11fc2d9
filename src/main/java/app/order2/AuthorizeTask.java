package app.order2;

import android.net.Uri;
import android.webkit.CookieManager;

import app.concurrent.ThreadPools;
import app.config2.UserContext;
import app.mappers.ResultMapper;
import app.work.Defaults;
import com.evrevex.mobileagent.net.entity.AuthorizeResponse;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadPoolExecutor;

public final class AuthorizeTask implements b1.g_2 {
    public final WorkerSessionRepository repository;
    public final String login;
    public final boolean ssoLogin;
    public final String password;

    @Override
    public final Object a(b1.h task) {
        WorkerSessionRepository workerSession = this.repository;
        boolean ssoLogin = this.ssoLogin;
        String login = this.login;
        String password = this.password;
        workerSession.getClass();
        AuthorizeResponse result = (AuthorizeResponse) task.l();
        UserContext context = workerSession.userContext;
        String session = result.getSessionId();
        boolean isPasswRequired = result.isNeedChangePassw();
        synchronized (context.lock) {
            context.sessionId = session;
            context.needChangePassword = isPasswRequired;
            context.ssoLogin = ssoLogin;
            context.sessionStore.putString("pref_session", session);
            context.preferences.edit().putBoolean("pref_need_change_password", isPasswRequired)
                    .putBoolean("pref_is_sso_login", ssoLogin).apply();
            // Share the session with web views on the backend's domain
            String cookie = "SESSION_ID=" + session + "; Path=/; HttpOnly";
            String host = "." + Uri.parse(Defaults.current.baseUrl).getHost();
            Intrinsics.checkNotNullParameter(cookie, "cookie");
            Intrinsics.checkNotNullParameter(host, "host");
            CookieManager.getInstance().setCookie(host, cookie, null);
        }

        workerSession.userContext.setInvalidate(false);
        workerSession.userContext.credentials.store.putString("pref_username", login);
        workerSession.userContext.credentials.store.putString("pref_password", password);

        if (!result.isNeedChangePassw()) {
            b1.h workerDataTask = workerSession.getWorkerData().q(new ResultMapper(8));
            PushRegistrationFunction registration = new PushRegistrationFunction(workerSession, 0);
            ThreadPoolExecutor executor = ThreadPools.networkExecutor;
            workerDataTask.r(registration, b1.h.k, null);

            workerSession.getWorkerData().s(new NotifyFlagsTask(workerSession, 0));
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
