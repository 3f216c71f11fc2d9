package app.connectivity;

/** The listener screens get by default: a connectivity change needs no reaction of its own. */
public enum DefaultConnectivityListener implements ConnectivityListener {
    INSTANCE;

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }
}
