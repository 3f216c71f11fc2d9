/*
 * Holds server connection settings given at construction and exposes them through IServerData.
 * Unlike LogsTransmit, it also reports the installed app's version name, looked up through the
 * stored Context.
 */
package org.melvirex.sdk.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.melvirex.sdk.api.IServerData;

public final class ServerConfig implements IServerData {

    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String logsUrl;
    public final Context context;

    public ServerConfig(Context context, String serverUrl, String serverLogin, String serverPassword, String logsUrl) {
        this.serverUrl = serverUrl;
        this.serverLogin = serverLogin;
        this.serverPassword = serverPassword;
        this.logsUrl = logsUrl;
        this.context = context;
    }

    @Override
    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public String getServerLogin() {
        return this.serverLogin;
    }

    @Override
    public String getServerPassword() {
        return this.serverPassword;
    }

    @Override
    public String getLogsUrl() {
        return this.logsUrl;
    }

    /**
     * Looks up the version name of the app's own package. If the lookup throws, the stack trace is
     * printed and "NA" is returned instead.
     */
    @Override
    public String getAppVersion() {
        String version = "NA";
        Context context = this.context;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }
}
