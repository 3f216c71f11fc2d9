/*
 * Plain holder pairing a service id with a state id and a prefix string, all nullable and set
 * without checks.
 */
package com.evrevex.mobileagent.io.model;

public class ServiceState {

	private Long serviceId;
	private Integer stateId;
	private String prefix;

	public String getPrefix() {
		return prefix;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public Integer getStateId() {
		return stateId;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public void setStateId(Integer stateId) {
		this.stateId = stateId;
	}
}
