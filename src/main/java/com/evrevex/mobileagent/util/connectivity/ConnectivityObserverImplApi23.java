/*
 * Variant for API 23 and later that judges connectivity by the active network only, instead of
 * scanning all networks. It also registers a device-idle broadcast receiver alongside the network
 * callback on resume, and removes it on pause. A VPN active network, or one with unknown
 * capabilities, produces no listener call at all. A missing active network reports disconnected.
 */
package com.evrevex.mobileagent.util.connectivity;

import app.connectivity.ConnectivityListener;
import app.ui.BaseActivity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.PowerManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

@TargetApi(Build.VERSION_CODES.M)
public class ConnectivityObserverImplApi23 extends ConnectivityObserverImplApi21 {

    public final DeviceIdleReceiver idleReceiver = new DeviceIdleReceiver();

    public ConnectivityObserverImplApi23(BaseActivity context) {
        super(context);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void register() {
        // The network callback is registered and checked first. The idle receiver is then
        // registered on the same activity.
        super.register();
        IntentFilter filter = new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
        this.context.registerReceiver(idleReceiver, filter);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void unregister() {
        super.unregister();
        // Removes the receiver registered in register. Resume and pause alternate, so each
        // registration gets one removal.
        this.context.unregisterReceiver(idleReceiver);
    }

    @Override
    public final void checkNetwork() {
        boolean hasConnection = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                activeNetwork.toString();
                NetworkCapabilities networkInfo = connectivityManager.getNetworkCapabilities(activeNetwork);
                // No notification while the active network is unknown or a VPN
                if (networkInfo == null || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    // Returns before the listener is reached, so the last reported state stands.
                    return;
                }
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    // Without an active network, hasConnection stays false and onDisconnected
                    // follows.
                    hasConnection = hasRequiredCapabilities(capabilities);
                }
            }
        }
        ConnectivityListener listener = this.listener;
        if (listener != null) {
            if (hasConnection) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
        }
    }

    @Override
    public final int[] getRequiredCapabilities() {
        return new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET};
    }

    public static final class DeviceIdleReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null) {
                String host = context.getPackageName();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    pm.isDeviceIdleMode();
                    pm.isIgnoringBatteryOptimizations(host);
                }
            }
        }
    }
}
