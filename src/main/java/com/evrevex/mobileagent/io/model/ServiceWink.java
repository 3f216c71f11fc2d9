/*
 * Reuses all of ServiceIptv's catalogue and selection rules unchanged under its own type.
 */
package com.evrevex.mobileagent.io.model;

public class ServiceWink extends ServiceIptv {
	public ServiceWink(ServiceTypeInfo type) {
		super(type);
	}
}
