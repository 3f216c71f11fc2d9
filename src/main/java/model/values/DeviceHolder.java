/*
 * Immutable holder for one DeviceInfo.Holder, stored as given without checks.
 */
package model.values;

import com.evrevex.mobileagent.io.model.DeviceInfo;

public final class DeviceHolder {

    public final DeviceInfo.Holder holder;

    public DeviceHolder(DeviceInfo.Holder holder) {
        this.holder = holder;
    }

}
