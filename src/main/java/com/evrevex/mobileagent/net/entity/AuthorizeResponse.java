/*
 * Reads a login reply with a session id and a nullable password-change flag; toString puts
 * Authorize before the inherited text.
 */
package com.evrevex.mobileagent.net.entity;

public class AuthorizeResponse extends BaseResponse {

    private String sessionId;
    private Boolean needChangePassw;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Authorize");
        sb.append(super.toString());
        return sb.toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * A null flag counts as false, which avoids an unboxing NullPointerException.
     */
    public boolean isNeedChangePassw() {
        return needChangePassw != null && needChangePassw;
    }
}
