package org.melvirex.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import appevents.NetworkConfigHandler;
import app.logging2.FileLogger;
import logs.LogEntry;

/**
 * Callback for tracking network connection events.
 *
 * <p>Logs events about network availability changes.</p>
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Held so each event can read both the network type and the logging context from the handler.
     */
    public final NetworkConfigHandler host;

    /**
     * Creates a new instance of NetworkStateCallback.
     *
     * @param host the owning network handler
     */
    public NetworkStateCallback(NetworkConfigHandler host) {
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
        logEntry.type = "trace";
        logEntry.name = "networkConnect";
        logEntry.status = host.getNetworkType();
        // Precondition: host.lock must be a Context, or this cast throws ClassCastException inside
        // the callback.
        FileLogger.getInstance((Context) host.lock).log(logEntry);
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
        logEntry.type = "info";
        logEntry.name = "networkConnect";
        // A fixed status, because after the loss there is no network type to report.
        logEntry.status = "DISCONNECT";
        FileLogger.getInstance((Context) host.lock).log(logEntry);
    }
}
