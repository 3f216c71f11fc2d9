/*
 * Service model that adds nothing to ServiceTyped's key list and selected-option set.
 */
package com.evrevex.mobileagent.io.model;

public class ServiceSmartHouse extends ServiceTyped {

	public ServiceSmartHouse(ServiceTypeInfo type) {
		super(type);
	}

}
