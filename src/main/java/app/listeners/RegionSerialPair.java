/*
 * An immutable pair of a region id and a serial number that can be passed wherever a Serializable
 * value is needed.
 */
package app.listeners;

import java.io.Serializable;

public final class RegionSerialPair implements Serializable {

    public final String regionId;
    public final String serialNumber;

    public RegionSerialPair(final String regionId, final String serialNumber) {
        this.regionId = regionId;
        this.serialNumber = serialNumber;
    }
}
