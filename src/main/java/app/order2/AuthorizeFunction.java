package app.order2;

import com.evrevex.mobileagent.net.entity.AuthorizeRequest;
import com.evrevex.mobileagent.net.entity.AuthorizeSsoRequest;
import com.evrevex.mobileagent.util.DateUtils;
import app.data.RequestCache;

import java.util.Date;
import java.util.TimeZone;

public final class AuthorizeFunction implements b1.g_2 {

    public final UserInteractor interactor;
    public final boolean sso;
    public final String login;
    public final String password;
    public final boolean rememberMe;

    public AuthorizeFunction(UserInteractor interactor, boolean sso, String login,
            String password, boolean rememberMe) {
        this.interactor = interactor;
        this.sso = sso;
        this.login = login;
        this.password = password;
        this.rememberMe = rememberMe;
    }

    @Override
    public final Object a(b1.h task) {
        RequestCache provider = interactor.provider;
        boolean sso = this.sso;
        String login = this.login;
        String password = this.password;
        // The SSO request carries no rememberMe flag.
        if (sso) {
            TimeZone timeZone = TimeZone.getDefault();
            TimeZone appTimeZone = DateUtils.TIME_ZONE;
            // смещение часового пояса в целых часах
            Integer offsetHours = timeZone.getOffset(new Date().getTime()) / 1000 / 60 / 60;

            return provider.load(new AuthorizeSsoRequest(login, password, offsetHours), null);
        }
        TimeZone timeZone = TimeZone.getDefault();
        TimeZone appTimeZone = DateUtils.TIME_ZONE;
        Integer offsetHours = timeZone.getOffset(new Date().getTime()) / 1000 / 60 / 60;

        return provider.load(new AuthorizeRequest(login, password, offsetHours, rememberMe), null);
    }
}
