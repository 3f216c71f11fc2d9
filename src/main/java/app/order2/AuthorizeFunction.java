/*
 * Sends the login request for a worker session as a bolts continuation: then ignores the incoming
 * task and returns the load task of the session repository's request cache. With sso set it sends
 * an SSO request carrying the device's UTC offset in whole hours. Otherwise it sends a plain
 * request carrying the rememberMe flag.
 */
package app.order2;

import com.evrevex.mobileagent.net.entity.AuthorizeEoRequest;
import com.evrevex.mobileagent.net.entity.AuthorizeSsoRequest;
import app.data.RequestCache;

import bolts.Continuation;
import bolts.Task;

import java.util.Date;
import java.util.TimeZone;

public final class AuthorizeFunction implements Continuation {

    public final WorkerSessionRepository interactor;
    public final boolean sso;
    public final String login;
    public final String password;
    public final boolean rememberMe;

    public AuthorizeFunction(WorkerSessionRepository interactor, boolean sso, String login,
            String password, boolean rememberMe) {
        this.interactor = interactor;
        this.sso = sso;
        this.login = login;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public final Object then(Task task) {
        RequestCache provider = interactor.provider;
        boolean sso = this.sso;
        String login = this.login;
        String password = this.password;
        if (sso) {
            // The offset is taken for the current instant, so a daylight saving shift in force now
            // is included.
            TimeZone timeZone = TimeZone.getDefault();
            // смещение часового пояса в целых часах
            Integer offsetHours = timeZone.getOffset(new Date().getTime()) / 1000 / 60 / 60;

            // Division truncates toward zero: at +5:30 the offset is 19800000 ms, sent as 5; at
            // -3:30 it is -12600000 ms, sent as -3.
            return provider.load(new AuthorizeSsoRequest(login, password, offsetHours), null);
        }
        TimeZone timeZone = TimeZone.getDefault();
        Integer offsetHours = timeZone.getOffset(new Date().getTime()) / 1000 / 60 / 60;

        return provider.load(new AuthorizeEoRequest(login, password, rememberMe), null);
    }
}
