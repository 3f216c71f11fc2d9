/*
 * Wraps Context.bindService and unbindService in a process-wide singleton that records each plain
 * ServiceConnection in a concurrent map between bind and unbind. When the intent names a
 * component, binding first checks the target package's application flags. It then either binds
 * directly for a ManagedServiceConnection or tracks the connection, undoing the record if binding
 * fails or throws. Unbinding looks up the tracked entry, unbinds it and drops it, swallowing the
 * platform's unbind exceptions.
 */
package service.binding;

import app.util.PackageInfoProviderHolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import u6.ManagedServiceConnection;
import u6.Preconditions;

public final class ServiceBinder {

    public static final Object LOCK = new Object();

    /**
     * Volatile so the double-checked read in getInstance sees a fully built instance without
     * taking LOCK on every call.
     */
    public static volatile ServiceBinder instance = null;

    /**
     * Maps each tracked ServiceConnection to itself; managed connections are never stored here.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap();

    public static ServiceBinder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceBinder();
                }
            }
        }
        ServiceBinder binder = instance;
        Preconditions.checkNotNull(binder);
        return binder;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The context's class name only labels the binding, and the null executor means the
        // three-argument bindService overload is always used on this path.
        return bindServiceInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public boolean bindServiceInternal(Context context, String name, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        // Only explicit intents are checked; if the package lookup throws NameNotFoundException,
        // binding goes ahead unchecked.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind when the target package has flag 0x200000 set
                if ((PackageInfoProviderHolder.getProvider(context).getApplicationInfo(0, packageName).flags & 2097152) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (serviceConnection instanceof ManagedServiceConnection) {
            if (executor == null) {
                executor = null;
            }
            // The executor overload needs API 29, so older devices and a null executor fall back
            // to the classic call.
            return (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
        } else {
            // Because key and value are the same object, a repeated bind with the same connection
            // leaves the map unchanged.
            ServiceConnection existing = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
            if (existing != null && serviceConnection != existing) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, name, intent.getAction());
            }
            if (executor == null) {
                executor = null;
            }
            boolean bindService;
            try {
                bindService = (Build.VERSION.SDK_INT < 29 || executor == null) ? context.bindService(intent, serviceConnection, flags) : context.bindService(intent, flags, executor, serviceConnection);
            } catch (Throwable e) {
                // The two-argument remove deletes the entry only while it still maps to this
                // connection; the failure is then rethrown to the caller.
                this.connections.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindService) {
                this.connections.remove(serviceConnection, serviceConnection);
                return false;
            }
            return bindService;
        }
    }

    public void unbindService(Context context, ServiceConnection serviceConnection) {
        try {
            if (!(serviceConnection instanceof ManagedServiceConnection)) {
                if (this.connections.containsKey(serviceConnection)) {
                    try {
                        // The stored instance is unbound rather than the argument, and the finally
                        // block drops the entry even when unbinding throws or returns early.
                        context.unbindService((ServiceConnection) this.connections.get(serviceConnection));
                        return;
                    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                        return;
                    } finally {
                        this.connections.remove(serviceConnection);
                    }
                }
            }
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }
}
