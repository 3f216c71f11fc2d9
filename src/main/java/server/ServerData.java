package server;

import java.util.HashMap;

import org.melvirex.sdk.api.IServerData;

/**
 * The server settings that SdkUtils.loadServerData reads back from the SDK's preferences, kept in
 * the decoded map (keys server_url, server_login, server_password, log_server_url, app-version).
 * Moved here out of the merged app.tasks4.PushAdapter.
 */
public final class ServerData implements IServerData {
    public final Object delegate;

    public ServerData(HashMap attributes) {
        this.delegate = attributes;
    }

    @Override
    public String getAppVersion() {
        // Each getter returns null when its key is absent.
        HashMap attributes = (HashMap) this.delegate;
        return (String) attributes.get("app-version");
    }

    @Override
    public String getLogsUrl() {
        HashMap attributes = (HashMap) this.delegate;
        return (String) attributes.get("log_server_url");
    }

    @Override
    public String getServerLogin() {
        HashMap attributes = (HashMap) this.delegate;
        return (String) attributes.get("server_login");
    }

    @Override
    public String getServerPassword() {
        HashMap attributes = (HashMap) this.delegate;
        return (String) attributes.get("server_password");
    }

    @Override
    public String getServerUrl() {
        HashMap attributes = (HashMap) this.delegate;
        return (String) attributes.get("server_url");
    }
}
