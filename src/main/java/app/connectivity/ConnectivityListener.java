package app.connectivity;

/** Told the result of every connectivity check. */
public interface ConnectivityListener {

    void onConnected();

    void onDisconnected();
}
