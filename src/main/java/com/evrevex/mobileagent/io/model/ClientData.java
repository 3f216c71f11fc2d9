/*
 * Serializable client details for an application: client info, phone, whether a package is
 * available, and whether the client is new or existing. Each Type value maps to a string resource
 * for display.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.R;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ClientData implements Serializable {
    private ClientInfo clientInfo;
    private String     phone;
    /**
     * Stays null until set; ApplicationTabModel treats a null type as an unfinished config tab
     * when an MVNO package offer exists.
     */
    private Type       type;
    /**
     * A primitive, so it reads false until set.
     */
    private boolean    isPackAvailable;

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getPhone() {
        return phone;
    }

    public Type getType() {
        return type;
    }

    public boolean isPackAvailable() {
        return isPackAvailable;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setPackAvailable(boolean packAvailable) {
        isPackAvailable = packAvailable;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * getResId gives the string resource chosen for each value at declaration.
     */
    public enum Type implements Resource {
        EXISTING(R.string.application_service_old_client),
        NEW(R.string.application_service_new_client);

        private final int resId;

        Type(int resId) {
            this.resId = resId;
        }

        @Override
        public int getResId() {
            return resId;
        }
    }
}
