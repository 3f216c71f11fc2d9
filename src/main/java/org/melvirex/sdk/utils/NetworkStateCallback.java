package org.melvirex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import app.logging2.FileLogger;
import app.logs.LogEntry;

/**
 * Callback for tracking network connection events.
 *
 * <p>Logs events about network availability changes.</p>
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Held so each event can read both the network type and the logging context from the handler.
     */
    public final NetworkMonitor host;

    /**
     * Creates a new instance of NetworkStateCallback.
     *
     * @param host the owning network handler
     */
    public NetworkStateCallback(NetworkMonitor host) {
        this.host = host;

    }

    /**
     * Called when a network becomes available.
     *
     * @param network the available network
     */
    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        LogEntry logEntry = new LogEntry();
        logEntry.source = "NetworkConnection";
        logEntry.level = "trace";
        logEntry.event = "networkConnect";
        logEntry.status = host.getNetworkType();
        FileLogger.getInstance(host.context).log(logEntry);
    }

    /**
     * Called when a network is lost.
     *
     * @param network the lost network
     */
    @Override
    public final void onLost(Network network) {
        super.onLost(network);
        LogEntry logEntry = new LogEntry();
        logEntry.source = "NetworkConnection";
        // Loss is logged as "info" and availability as "trace". Both use the event name
        // networkConnect and differ only by status.
        logEntry.level = "info";
        logEntry.event = "networkConnect";
        // A fixed status, because after the loss there is no network type to report.
        logEntry.status = "DISCONNECT";
        FileLogger.getInstance(host.context).log(logEntry);
    }
}
