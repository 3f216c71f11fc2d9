/*
 * Declares no fields, so an instance holds no address data.
 */
package com.evrevex.mobileagent.io.bean.save.mrf;

public class AddressBean {
}
