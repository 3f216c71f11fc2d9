/*
 * Keeps a tariff option catalogue taken from an OptionsPstn and a set of selected options.
 * addOption and removeOption apply each option's relations: on adding, TYPE_1 removes the target
 * and TYPE_3 adds it; on removal, TYPE_2 and TYPE_3 targets are removed. setOptions preselects
 * required options and runs their relations, while setOptionsPstnQuiet loads the catalogue and
 * leaves the selection empty.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServicePstn extends Service implements Serializable {

	private OptionsPstn optionsPstn;

	private List<TariffOptionPstn> options = new ArrayList<>();
	private Set<TariffOptionPstn> selectedOptions = new HashSet<>();

	public ServicePstn(ServiceTypeInfo type) {
		super(type);
	}

	/**
	 * Ids that getOptionById cannot resolve are skipped; each recursive step runs only when the
	 * selected set actually changed.
	 */
	private <T extends Related> void processRelationsAdding(T option) {
		for (Relation relation : option.getRelations()) {
			Option optionForRelation = getOptionById(relation.id);
			if (optionForRelation == null) {
				continue;
			}

			if (relation.type == Relation.Type.TYPE_1) {
				removeOption(optionForRelation);
			} else if (relation.type == Relation.Type.TYPE_2) {
				continue;
			} else if (relation.type == Relation.Type.TYPE_3) {
				addOption(optionForRelation);
			}
		}
	}

	/**
	 * TYPE_1 targets removed on adding are not restored here.
	 */
	private <T extends Related> void processRelationsRemoving(T option) {
		for (Relation relation : option.getRelations()) {
			Option optionForRelation = getOptionById(relation.id);
			if (optionForRelation == null) {
				continue;
			}

			if (relation.type == Relation.Type.TYPE_1) {
				continue;
			} else if (relation.type == Relation.Type.TYPE_2) {
				removeOption(optionForRelation);
			} else if (relation.type == Relation.Type.TYPE_3) {
				removeOption(optionForRelation);
			}
		}
	}

	/**
	 * Options of any other type are ignored; relations run only when the option was not already
	 * selected.
	 */
	public void addOption(Option option) {
		if (option instanceof TariffOptionPstn) {
			if (selectedOptions.add((TariffOptionPstn) option)) {
				processRelationsAdding((TariffOptionPstn) option);
			}
		}
	}

	@Override
	public void clear() {
		super.clear();

		selectedOptions.clear();
	}

	/**
	 * Only the tariff option catalogue is searched; a null id or no match gives null.
	 */
	public Option getOptionById(String id) {
		if (id == null) {
			return null;
		}

		Option option;
		if ((option = TariffOptionPstn.getOptionById(id, getOptions())) != null) {
			return option;
		}

		return null;
	}

	public List<TariffOptionPstn> getOptions() {
		return options;
	}

	public OptionsPstn getOptionsPstn() {
		return optionsPstn;
	}

	/**
	 * Returns a copy, while getSelectedTariffOptions exposes the live set.
	 */
	@Override
	public List<Option> getSelectedOptions() {
		return new ArrayList<Option>(selectedOptions);
	}

	public Set<TariffOptionPstn> getSelectedTariffOptions() {
		return selectedOptions;
	}

	/**
	 * Drops selected options that no longer match the technology, without undoing their relations.
	 */
	@Override
	public void onTechnologyChanged(Technology technology) {
		super.onTechnologyChanged(technology);
		CollectionUtils.removeWhere(selectedOptions, o -> !isSelectedOptionOfTechnology(technology, o));
	}

	public void removeOption(Option option) {
		if (option instanceof TariffOptionPstn) {
			if (selectedOptions.remove((TariffOptionPstn) option)) {
				processRelationsRemoving((TariffOptionPstn) option);
			}
		}
	}

	/**
	 * Group entries contribute only their required children, which go straight into the set;
	 * relations then run on a copy because they may change selectedOptions.
	 */
	public void setOptions(List<TariffOptionPstn> options) {
		this.options = options;

		selectedOptions.clear();

		if (options != null) {
			for (TariffOptionPstn tariffOption : options) {
				if (tariffOption.isGroup()) {
					for (TariffOptionPstn option : tariffOption.getOptions()) {
						if (option.isRequired()) {
							selectedOptions.add(option);
						}
					}
				} else {
					if (tariffOption.isRequired()) {
						selectedOptions.add(tariffOption);
					}
				}
			}
		}

		for (TariffOptionPstn option : new ArrayList<>(selectedOptions)) {
			processRelationsAdding(option);
		}
	}

	/**
	 * Wraps each plain tariff option in a TariffOptionPstn and loads the result through
	 * setOptions, so required options get preselected.
	 */
	@Deprecated
	public void setOptionsNoPstnToPstn(List<TariffOption> options) {
		List<TariffOptionPstn> res = new ArrayList<>();
		for (TariffOption o : options) {
			res.add(new TariffOptionPstn(o));
		}
		setOptions(res);
	}

	public void setOptionsPstn(OptionsPstn optionsPstn) {
		this.optionsPstn = optionsPstn;
		setOptions(optionsPstn.getOptions());
	}

	/**
	 * Like setOptionsPstn, but leaves the selection empty, with no required options preselected
	 * and no relations applied.
	 */
	public void setOptionsPstnQuiet(OptionsPstn optionsPstn) {
		this.optionsPstn = optionsPstn;
		options = optionsPstn.getOptions();

		selectedOptions.clear();
	}

	/**
	 * Clears the catalogue and the selection but keeps optionsPstn.
	 */
	@Override
	public void setTariff(TariffPlan tariff) {
		super.setTariff(tariff);

		options = new ArrayList<>();

		selectedOptions.clear();
	}

	public List<TariffOptionPstn> getOptions(Technology technology) {
		return CollectionUtils.filter(getOptions(), o -> isOptionOfTechnology(technology, o));
	}

	/**
	 * An option without a technology id matches any technology; otherwise a non-null technology
	 * with the same id is required. isOptionOfTechnology applies this rule to the catalogue.
	 */
	public static boolean isSelectedOptionOfTechnology(Technology technology, TariffOptionPstn option) {
		return option.getTechId() == null || (technology != null && technology.getId() == option.getTechId());
	}

	public static boolean isOptionOfTechnology(Technology technology, TariffOptionPstn option) {
		return option.getTechId() == null || (technology != null && technology.getId() == option.getTechId());
	}
}
