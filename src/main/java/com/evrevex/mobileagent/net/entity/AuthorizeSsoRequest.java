package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

import o3.HostConfig;

/**
 * Single sign-on login: login, password and the device's time zone offset in whole hours. It
 * answers like the plain login, with the new session.
 */
public class AuthorizeSsoRequest extends BaseRequest<AuthorizeResponse> {

    private final String login;
    private final String password;
    private final Integer offsetHours;

    public AuthorizeSsoRequest(String login, String password, Integer offsetHours) {
        super(HttpMethod.POST, "mod/auth/ajax/authentication/login-ma");
        this.login = login;
        this.password = password;
        this.offsetHours = offsetHours;
    }

    @Override
    public String getHost() {
        return HostConfig.Server.url;
    }

    @Override
    public Map<String, Object> getParams() {
        OrderedMapBuilder builder = OrderedMapBuilder.single(login, "login");
        builder.entries.put("passw", password);
        builder.entries.put("timezone", offsetHours);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return AuthorizeResponse.class;
    }

    /** Login opens the session, so it sends none. */
    @Override
    public boolean isSessionRequired() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!super.equals(o)) return false;
        AuthorizeSsoRequest that = (AuthorizeSsoRequest) o;
        if (login != null ? !login.equals(that.login) : that.login != null) return false;
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (login != null ? login.hashCode() : 0);
        return 31 * result + (password != null ? password.hashCode() : 0);
    }
}
