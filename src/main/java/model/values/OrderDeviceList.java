/*
 * Holds a list of OrderDevice objects, keeping the caller's list itself rather than a copy.
 */
package model.values;

import com.evrevex.mobileagent.io.model.OrderDevice;

import java.util.List;

public final class OrderDeviceList {
    public final List<OrderDevice> devices;

    public OrderDeviceList(List<OrderDevice> devices) {
        this.devices = devices;
    }
}
