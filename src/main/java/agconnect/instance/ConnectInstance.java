/*
 * Keeps one client per environment key in a static map. Each client is built from its environment
 * plus two entry maps: one from the process-wide service list, one from entries carried by
 * ConnectOptions. initialize registers both URL resolvers, loads the service list if it is unset,
 * replaces the client for the given environment and then notifies InstanceListeners. The static
 * lookups are synchronized and share the map.
 */
package agconnect.instance;

import android.content.Context;

import app.config.AppComponent;
import app.config.Bootstrap;
import app.config.Environment2;
import app.config.Registry;
import app.options.ConnectOptions;
import app.services.ServiceEntry;
import app.storage.AppStorage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConnectInstance extends AppComponent {
    /**
     * Filled by the first initialize call and read by every constructor. A client built before
     * that gets an empty service registry.
     */
    public static ArrayList services;
    public static final HashMap instances = new HashMap();
    public static String defaultInstanceName;
    public final Environment2 config;
    private final InterceptorRegistry serviceRegistry;
    private final InterceptorRegistry optionsRegistry;

    public ConnectInstance(Environment2 source) {
        this.config = source;
        this.serviceRegistry = new InterceptorRegistry(services);
        InterceptorRegistry registry = new InterceptorRegistry(null);
        // Only ConnectOptions contributes its own entries. A later entry with the same interface
        // overwrites an earlier one.
        if (source instanceof ConnectOptions) {
            ArrayList<ServiceEntry> interceptors1 = ((ConnectOptions) source).serviceList;
            if (interceptors1 != null) {
                for (ServiceEntry interceptor : interceptors1) {
                    interceptor.getClass();
                    registry.entries.put(interceptor.getInterface(), interceptor);
                }
            }
        }
        this.optionsRegistry = registry;
    }

    @Override
    public final Context getContext() {
        return this.config.getContext();
    }

    @Override
    public final Environment2 getEnvironment() {
        return this.config;
    }

    public static synchronized AppComponent getInstance(Environment2 source, boolean is_new) {
        AppComponent agcClient = (AppComponent) instances.get(source.getKey());
        // When is_new is true, a new client is built even if one is cached, and it replaces the
        // cached one in the map.
        if (agcClient == null || is_new) {
            agcClient = new ConnectInstance(source);
            instances.put(source.getKey(), agcClient);
        }
        return agcClient;
    }

    public static synchronized AppComponent findInstance(String name) {
        AppComponent client = (AppComponent) instances.get(name);
        // Names with no client return null.
        if (client != null) {
            return client;
        }
        "DEFAULT_INSTANCE".equals(name);
        return null;
    }

    public static synchronized void initialize(Context context, AppStorage reader) {
        // Uses the application context when there is one, and otherwise the context passed in.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        Registry.resolvers.put("/agcgw/url", new RegionUrlResolver());
        Registry.resolvers.put("/agcgw/backurl", new BackupUrlResolver());

        // Services must be loaded before getInstance, because the constructor reads this static
        // list into its registry.
        if (services == null) {
            services = (new ServiceRegistrarLoader(context)).loadServices();
        }
        getInstance(reader, true);
        defaultInstanceName = "DEFAULT_INSTANCE";
        for (Bootstrap.Listener callback : (CopyOnWriteArrayList<Bootstrap.Listener>) InstanceListeners.listeners) {
            callback.execute();
        }
    }

}
