/*
 * Builds the POST login request to api/mobile/login, sending login, password and a closeOthers
 * flag and expecting an AuthorizeResponse. It extends BaseRequest directly, so its method and path
 * are fixed and its host is HostConfig.Server.url, not resolved from the path. isSessionRequired
 * returns false, marking it as not needing a session.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

import o3.HostConfig;

public class AuthorizeEoRequest extends BaseRequest<AuthorizeResponse> {

    private final String login;
    private final String password;
    private final boolean closeSession;

    public AuthorizeEoRequest(String login, String password, boolean closeSession) {
        super(HttpMethod.POST, "api/mobile/login");
        this.login = login;
        this.password = password;
        this.closeSession = closeSession;
    }

    @Override
    public String getHost() {
        return HostConfig.Server.url;
    }

    @Override
    public Map<String, Object> getParams() {
        // closeSession goes out under the key closeOthers and the password under passw; single
        // takes the value first and the key second.
        OrderedMapBuilder builder = OrderedMapBuilder.single(login, "login");
        builder.entries.put("passw", password);
        builder.entries.put("closeOthers", closeSession);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return AuthorizeResponse.class;
    }

    @Override
    public boolean isSessionRequired() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AuthorizeEoRequest that = (AuthorizeEoRequest) o;

        if (login != null ? !login.equals(that.login) : that.login != null) return false;
        return password != null ? password.equals(that.password) : that.password == null;

    }

    @Override
    public int hashCode() {
        // Example: with both strings null and a superclass hash of h, the result is 31 * 31 * h =
        // 961h, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + (login != null ? login.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}
