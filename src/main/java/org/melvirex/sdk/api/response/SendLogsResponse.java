package org.melvirex.sdk.api.response;

import androidx.annotation.Keep;

/**
 * The push server's answer to sendLogs: a status and, optionally, the log level it asks for.
 */
@Keep
public class SendLogsResponse {
    private String status;
    private LoggingControl loggingControl;

    public String getStatus() {
        return status;
    }

    public LoggingControl getLoggingControl() {
        return loggingControl;
    }

    /**
     * The log level the server wants the SDK to keep ("off", "error", "info" or "trace").
     */
    @Keep
    public static class LoggingControl {
        private String logLevel;

        public String getLogLevel() {
            return logLevel;
        }
    }
}
