/*
 * Reports internet reachability to a ConnectivityListener for an activity, as onConnected or
 * onDisconnected. The constructor attaches the object to the activity lifecycle. Resume registers
 * a network callback and checks once at once; pause unregisters it. Each callback event posts
 * checkNetwork onto the handler, and checkNetwork scans every network. A network counts when it is
 * not a VPN, has the required capabilities, and uses Ethernet, Wi-Fi or cellular transport.
 * Subclasses may override checkNetwork and getRequiredCapabilities; hasRequiredCapabilities and
 * buildNetworkRequest both use the overridable capability list.
 */
package com.evrevex.mobileagent.util.connectivity;

import app.connectivity.ConnectivityListener;
import app.ui.BaseActivity;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.Objects;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ConnectivityObserverImplApi21 implements LifecycleObserver {

    public final BaseActivity context;
    public final ConnectivityManager connectivityManager;
    public ConnectivityCallback callback;
    public ConnectivityListener listener;
    /**
     * Created by the no-argument Handler constructor, so it runs work on the looper of the thread
     * that built this object.
     */
    public final Handler handler;

    public ConnectivityObserverImplApi21(BaseActivity context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        handler = new Handler();
        // From here on the lifecycle drives register and unregister. onDestroy removes the object
        // again.
        context.getLifecycle().addObserver(this);
    }

    /**
     * Any non-VPN network with the required capabilities sets hasConnection, so the result is true
     * if at least one such network exists.
     */
    public void checkNetwork() {
        // Results are OR-ed across networks. Example: a VPN plus a Wi-Fi network with INTERNET
        // gives true, because the VPN is skipped and Wi-Fi qualifies.
        boolean hasConnection = false;
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkCapabilities networkInfo = connectivityManager.getNetworkCapabilities(network);
            // VPN networks are skipped
            if (networkInfo != null && !networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                network.toString();
                Objects.toString(capabilities);
                if (capabilities != null) {
                    hasConnection |= hasRequiredCapabilities(capabilities);
                }
            }
        }

        // The field is read once into a local, so the null check and the call use the same
        // listener.
        ConnectivityListener listener = this.listener;
        if (listener != null) {
            if (hasConnection) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    public int[] getRequiredCapabilities() {
        return new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET};
    }

    /**
     * All required capabilities must be present, and at least one listed transport. Example: Wi-Fi
     * without INTERNET gives false; cellular with INTERNET gives true.
     */
    public final boolean hasRequiredCapabilities(NetworkCapabilities capabilities) {
        boolean hasRequiredCapabilities = true;
        for (int c : getRequiredCapabilities()) {
            hasRequiredCapabilities &= capabilities.hasCapability(c);
        }
        boolean hasNeededTransport = false;
        int[] neededTransports = {
                NetworkCapabilities.TRANSPORT_ETHERNET,
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_CELLULAR
        };
        for (int transport : neededTransports) {
            hasNeededTransport |= capabilities.hasTransport(transport);
        }
        return hasRequiredCapabilities && hasNeededTransport;
    }

    /**
     * Mirrors hasRequiredCapabilities. A request with several transport types matches a network
     * that has any one of them.
     */
    public final NetworkRequest buildNetworkRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        for (int c : getRequiredCapabilities()) {
            builder.addCapability(c);
        }
        for (int t : new int[]{NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR}) {
            builder.addTransportType(t);
        }
        return builder.build();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register() {
        if (connectivityManager != null) {
            // The overload that takes a Handler exists only from API 26. On older versions the
            // callback posts to handler itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                connectivityManager.registerNetworkCallback(buildNetworkRequest(), callback, handler);
            } else {
                connectivityManager.registerNetworkCallback(buildNetworkRequest(), callback);
            }
            // Delivers the current state at once instead of waiting for the first callback.
            checkNetwork();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregister() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(callback);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        context.getLifecycle().removeObserver(this);
    }

    /**
     * Each event ignores the given network and re-evaluates on the handler thread.
     */
    public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {

        @Override
        public final void onAvailable(Network network) {
            Objects.toString(network);
            handler.post(() -> checkNetwork());
        }

        @Override
        public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            Objects.toString(network);
            handler.post(() -> checkNetwork());
        }

        @Override
        public final void onLost(Network network) {
            Objects.toString(network);
            handler.post(() -> checkNetwork());
        }
    }
}
