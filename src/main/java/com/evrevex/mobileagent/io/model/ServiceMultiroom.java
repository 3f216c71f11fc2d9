/*
 * Holds an option list and a device number for a service whose selected options are always
 * reported as empty; a null device number marks a new device.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class ServiceMultiroom extends Service implements Serializable {

	private List<MultiroomOption> options;
	private String deviceNumber;

	public ServiceMultiroom(ServiceTypeInfo type) {
		super(type);
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public List<MultiroomOption> getOptions() {
		return options;
	}

	/**
	 * Always an empty immutable list, whatever options holds.
	 */
	@Override
	public List<Option> getSelectedOptions() {
		return Collections.emptyList();
	}

	public boolean isNewDevice() {
		return deviceNumber == null;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void setOptions(List<MultiroomOption> options) {
		this.options = options;
	}
}
