package network;

import app.connectivity.ConnectivityListener;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The listeners that follow the connection while they live (the new application offers offline
 * mode when it drops). The activities' connectivity observers report to them through
 * DefaultConnectivityListener.
 */
public final class NetworkMonitor {
    public static final CopyOnWriteArraySet<ConnectivityListener> listeners = new CopyOnWriteArraySet<>();

    private NetworkMonitor() {
    }
}
