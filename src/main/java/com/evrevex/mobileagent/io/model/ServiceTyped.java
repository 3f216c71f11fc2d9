/*
 * Keeps a key list and a set of selected options of any Option type, with no relation handling.
 * setTariff and clear empty the selection but keep the keys.
 */
package com.evrevex.mobileagent.io.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceTyped extends Service {

	private List<Key> keys = new ArrayList<>();
	private Set<Option> selectedOptions = new HashSet<>();

	public ServiceTyped(ServiceTypeInfo type) {
		super(type);
	}

	/**
	 * Returns false when an equal option is already selected, as judged by its equals and
	 * hashCode.
	 */
	public boolean addOption(Option option) {
		return selectedOptions.add(option);
	}

	@Override
	public void clear() {
		super.clear();
		selectedOptions.clear();
	}

	public List<Key> getKeys() {
		return keys;
	}

	/**
	 * Returns a copy; getSelectedOptionsSet exposes the live set.
	 */
	@Override
	public List<Option> getSelectedOptions() {
		return new ArrayList<Option>(selectedOptions);
	}

	public Set<Option> getSelectedOptionsSet() {
		return selectedOptions;
	}

	public boolean removeOption(Option option) {
		return selectedOptions.remove(option);
	}

	public void setKeys(List<Key> keys) {
		this.keys = keys;
	}

	@Override
	public void setTariff(TariffPlan tariff) {
		super.setTariff(tariff);
		selectedOptions.clear();
	}

}
