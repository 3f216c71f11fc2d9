/*
 * Declares kept getters for a server URL, login and password, a logs URL and an app version.
 */
package org.melvirex.sdk.api;

import androidx.annotation.Keep;

public interface IServerData {
    @Keep
    String getAppVersion();

    @Keep
    String getLogsUrl();

    @Keep
    String getServerLogin();

    @Keep
    String getServerPassword();

    @Keep
    String getServerUrl();
}
