package app.connectivity;

/** The listener screens get by default: a connectivity change is handed to the app-wide listeners (network.NetworkMonitor). */
public enum DefaultConnectivityListener implements ConnectivityListener {
    INSTANCE;

    @Override
    public void onConnected() {
        for (ConnectivityListener listener : network.NetworkMonitor.listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void onDisconnected() {
        for (ConnectivityListener listener : network.NetworkMonitor.listeners) {
            listener.onDisconnected();
        }
    }
}
