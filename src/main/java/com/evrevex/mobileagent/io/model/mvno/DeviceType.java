/*
 * Names the two device kinds; each new SimCard creates one Device of each kind.
 */
package com.evrevex.mobileagent.io.model.mvno;

public enum DeviceType {

    GSM_PHONE,
    USB_MODEM;

}
