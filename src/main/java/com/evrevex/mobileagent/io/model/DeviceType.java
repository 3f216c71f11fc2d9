/*
 * Holds a device type's id, display name and the numeric delivery type codes that apply to it,
 * exposed through getters only.
 */
package com.evrevex.mobileagent.io.model;

import java.util.List;

public class DeviceType {
    private String id;
    private String name;
    private List<Integer> deliveryTypes;

    public List<Integer> getDeliveryTypes() {
        return deliveryTypes;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
