/*
 * Pair of double coordinates set once through the constructor; it is not Serializable and has no
 * no-argument constructor.
 */
package com.evrevex.mobileagent.io.bean;

public class LatLngBean {

    public double latitude;
    public double longitude;

    public LatLngBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
