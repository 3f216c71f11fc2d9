/*
 * Writes the device's current network type as a trace log entry for every request passing through
 * the OkHttp client, then forwards the request unchanged.
 */
package app.push.network;

import okhttp3.Interceptor;
import okhttp3.Response;

import app.logs.LogEntry;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;

import app.logging2.FileLogger;

import org.melvirex.sdk.utils.NetworkMonitor;

import java.io.IOException;

public final class NetworkConnectivityInterceptor implements Interceptor {
    @NonNull
    public final Context context;

    public NetworkConnectivityInterceptor(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        // A new NetworkMonitor is built per request so the type reflects connectivity at that
        // moment. The entry is written before proceed, so failed requests are still recorded.
        String networkType = new NetworkMonitor(
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                context
        ).getNetworkType();

        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.source = "NetworkConnect";
        logEntry.level = "trace";
        logEntry.event = "networkConnect";
        logEntry.status = networkType;
        fileLogger.log(logEntry);

        return chain.proceed(chain.request());
    }
}
