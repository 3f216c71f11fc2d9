/*
 * Indexes service entries by the interface each one reports. A later entry for the same interface
 * replaces an earlier one, and a null list yields an empty map.
 */
package agconnect.instance;

import app.services.ServiceEntry;

import java.util.ArrayList;
import java.util.HashMap;

public final class InterceptorRegistry {
    static {
        new HashMap();
        new HashMap();
    }

    public final HashMap entries;

    public InterceptorRegistry(ArrayList<ServiceEntry> interceptors) {
        this.entries = new HashMap();
        new HashMap();
        if (interceptors != null) {

            for (ServiceEntry interceptor : interceptors) {
                // A null element throws NullPointerException here, before it is stored.
                interceptor.getClass();
                this.entries.put(interceptor.getInterface(), interceptor);
            }

        }
    }
}
