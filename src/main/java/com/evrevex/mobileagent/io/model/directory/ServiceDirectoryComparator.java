/*
 * Orders service directory entries by a fixed rank of service types and places unranked types
 * after them, ordered by id. Both public getPosition overloads and compare reduce to the version
 * that takes a type and an id.
 */
package com.evrevex.mobileagent.io.model.directory;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class ServiceDirectoryComparator implements Comparator<ServiceDirectory> {

    /**
     * Counts up during static initialisation to 9, the number of ranked types, then serves as the
     * base for unranked positions.
     */
    private static int NEXT = 0;
    private static final Map<ServiceType, Integer> POSITIONS;
    static {
        POSITIONS = new HashMap<>();
        POSITIONS.put(ServiceType.BUNDLE,       NEXT++);
        POSITIONS.put(ServiceType.INTERNET,     NEXT++);
        POSITIONS.put(ServiceType.IPTV,         NEXT++);
        POSITIONS.put(ServiceType.WINK,         NEXT++);
        POSITIONS.put(ServiceType.PSTN,         NEXT++);
        POSITIONS.put(ServiceType.GSM,          NEXT++);
        POSITIONS.put(ServiceType.MULTIROOM_B,  NEXT++);
        POSITIONS.put(ServiceType.MULTIROOM_C,  NEXT++);
        POSITIONS.put(ServiceType.SMART_HOUSE,  NEXT++);
    }

    public static int getPosition(ServiceTypeInfo type) {
        return getPosition(type.getServiceType(), type.getId());
    }

    public static int getPosition(ServiceDirectory svc) {
        return getPosition(svc.getServiceType(), svc.getId());
    }

    @Override
    public int compare(ServiceDirectory s1, ServiceDirectory s2) {
        int pos1 = getPosition(s1.getServiceType(), s1.getId());
        int pos2 = getPosition(s2.getServiceType(), s2.getId());
        // Two entries of the same ranked type compare equal whatever their ids, so a stable sort
        // keeps their input order.
        return Integer.compare(pos1, pos2);
    }

    public static int getPosition(ServiceType type, int id) {
        Integer pos = POSITIONS.get(type);
        if (pos != null) return pos;
        // For non-negative ids, unranked types land after every ranked one: with NEXT at 9, id 0
        // gives 10 and id 5 gives 15.
        return NEXT + 1 + id;
    }
}
