/*
 * Plain holder pairing an order device item with its count, name and extra parameters.
 */
package com.evrevex.mobileagent.io.model;

public class DeviceDescription {

    public int count;
    public String name;
    public String addParams; 
    public OrderDevice tmcItem;

}
