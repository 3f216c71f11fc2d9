/*
 * Discovers service providers from the meta-data on the app's ServiceDiscovery service
 * declaration, orders them by priority, instantiates each one and collects the services they
 * report into one list. A failure along the way, such as a missing component, a bad priority, an
 * unknown class or a failed instantiation, drops only that item. The result can be empty but is
 * never null. ConnectInstance calls this only while its static list is unset.
 */
package agconnect.instance;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;

import app.services.ServiceProvider;

import com.huawei.agconnect.core.ServiceDiscovery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceRegistrarLoader {

    public final Context context;

    public ServiceRegistrarLoader(Context context) {
        this.context = context;
    }

    public final ArrayList loadServices() {
        ArrayList<String> items = new ArrayList<>();

        Context connectContext = this.context;
        PackageManager pm = connectContext.getPackageManager();
        BaseBundle item = null;
        if (pm != null) {
            try {
                // GET_META_DATA is needed; without it metaData stays null and nothing is found.
                ServiceInfo chainNode = pm.getServiceInfo(new ComponentName(connectContext, ServiceDiscovery.class),
                        PackageManager.GET_META_DATA);
                if (chainNode != null) {
                    item = chainNode.metaData;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing component leaves item null, so the method returns an empty list.
                e.getLocalizedMessage();
            }
        }

        if (item != null) {
            // Keyed by class name. If both "a.B" and "a.B:5" are present, whichever key the bundle
            // yields later sets the priority.
            HashMap<String, Integer> map = new HashMap<>(10);
            for (String key : item.keySet()) {
                // Only keys whose value equals the registrar marker count, and the key itself
                // names the class.
                if ("com.huawei.agconnect.core.ServiceRegistrar".equals(item.getString(key))) {
                    // key is either "className" or "className:priority"
                    String[] strings = key.split(":");
                    // Example: "a.B:5" gives a.B at priority 5, and "a.C" gives a.C at 1000. A key
                    // with two colons splits into three parts and is skipped.
                    if (strings.length == 2) {
                        try {
                            map.put(strings[0], Integer.valueOf(strings[1]));
                        } catch (NumberFormatException e) {
                            e.getMessage();
                        }
                    } else if (strings.length == 1) {
                        map.put(strings[0], 1000);
                    }

                }
            }
            ArrayList<Map.Entry<String, Integer>> entryList = new ArrayList<>(map.entrySet());
            // Sorts in ascending priority, so a.B at 5 is instantiated and its services added
            // before a.C at 1000. The sort is stable, so equal priorities keep the map's iteration
            // order.
            Collections.sort(entryList, new PriorityComparator());

            for (Map.Entry<String, Integer> entry : entryList) {
                items.add(entry.getKey());
            }
        }
        ArrayList services = new ArrayList();
        for (String item2 : items) {
            ServiceProvider serviceProvider = null;
            try {
                Class<ServiceProvider> spClass = ServiceProvider.class;
                Class<?> clazz = Class.forName(item2);
                // Classes that do not implement ServiceProvider are skipped instead of being cast.
                if (spClass.isAssignableFrom(clazz)) {
                    Class<?> clazz2 = Class.forName(item2);
                    serviceProvider = (ServiceProvider) clazz2.newInstance();
                } else {
                    clazz.toString();
                }
            } catch (ClassNotFoundException e2) {
                e2.getMessage();
            } catch (InstantiationException | IllegalAccessException e3) {
                e3.getLocalizedMessage();
            }
            if (serviceProvider != null) {
                // initialize runs before getServices. A null service list adds nothing.
                serviceProvider.initialize();
                List arrayList2 = serviceProvider.getServices();
                if (arrayList2 != null) {
                    services.addAll(arrayList2);
                }
            }
        }
        services.size();
        return services;
    }

    public static final class PriorityComparator implements Serializable, Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            // Orders entries by their integer priority, lowest first.
            return ((Integer) ((Map.Entry) o1).getValue()).intValue() - ((Integer) ((Map.Entry) o2).getValue()).intValue();
        }
    }


}
