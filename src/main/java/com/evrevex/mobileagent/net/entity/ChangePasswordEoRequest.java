/*
 * Builds the POST password change request to api/mobile/change.pass, sending the old password and
 * the new one twice, and expects a ChangePasswordEoResponse. It extends BaseRequest directly, so
 * the host is HostConfig.Server.url and neither path nor method goes through endpoint resolution.
 */
package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.net.HttpMethod;
import com.evrevex.mobileagent.util.OrderedMapBuilder;

import java.lang.reflect.Type;
import java.util.Map;

import o3.HostConfig;

public class ChangePasswordEoRequest extends BaseRequest<ChangePasswordEoResponse> {

    private final String passwOld;
    private final String passwNew;
    private final String passwNewAgain;

    /**
     * The constructor does not compare passwNew with passwNewAgain; both are stored and sent as
     * given.
     */
    public ChangePasswordEoRequest(String passwOld, String passwNew, String passwNewAgain) {
        super(HttpMethod.POST, "api/mobile/change.pass");
        this.passwOld = passwOld;
        this.passwNew = passwNew;
        this.passwNewAgain = passwNewAgain;
    }

    @Override
    public String getHost() {
        return HostConfig.Server.url;
    }

    @Override
    public Map<String, Object> getParams() {
        // The keys passwOld, passwNew and passwNewAgain are the parameter names sent; single takes
        // the value first and the key second.
        OrderedMapBuilder builder = OrderedMapBuilder.single(passwOld, "passwOld");
        builder.entries.put("passwNew", passwNew);
        builder.entries.put("passwNewAgain", passwNewAgain);
        return builder.snapshot();
    }

    @Override
    public Type getResponseType() {
        return ChangePasswordEoResponse.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ChangePasswordEoRequest that = (ChangePasswordEoRequest) o;

        if (passwOld != null ? !passwOld.equals(that.passwOld) : that.passwOld != null)
            return false;
        if (passwNew != null ? !passwNew.equals(that.passwNew) : that.passwNew != null)
            return false;
        return passwNewAgain != null ? passwNewAgain.equals(that.passwNewAgain) : that.passwNewAgain == null;

    }

    @Override
    public int hashCode() {
        // Example: if only passwNewAgain is set, with hash p, and the superclass hash is h, the
        // result is 29791h + p, since h is multiplied by 31 three times.
        int result = super.hashCode();
        result = 31 * result + (passwOld != null ? passwOld.hashCode() : 0);
        result = 31 * result + (passwNew != null ? passwNew.hashCode() : 0);
        result = 31 * result + (passwNewAgain != null ? passwNewAgain.hashCode() : 0);
        return result;
    }
}
