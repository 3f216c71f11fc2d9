/*
 * Holds a service's option catalogue and the customer's current selection. The catalogue comes
 * from an OptionsIptv as lists of packages, extra service groups, subscriptions and tariff
 * options, and each list has a matching selected set. setOptionsIptv loads the catalogue and
 * preselects required items. addOption, addPackage, removeOption and removePackage then change the
 * selection and follow each item's relations, which can add or remove further items through
 * getOptionById and recursive calls back into these methods. Under tariff type 1 only one BASE
 * package stays selected, and removing the last BASE or MAX package empties the package selection.
 */
package com.evrevex.mobileagent.io.model;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ServiceIptv extends Service implements Serializable {

	/**
	 * Source of the catalogue and of the tariff type read by isSingleType; null until
	 * setOptionsIptv runs and again after setTariff.
	 */
	private OptionsIptv optionsIptv;

	/**
	 * The selected sets are created once and only cleared or refilled in place, so sets returned
	 * by the getters stay the live selection.
	 */
	private Set<TariffPackage> selectedPackages = new HashSet<>();
	private Set<ExtraService> selectedExtraServices = new HashSet<>();
	private Set<Subscription> selectedSubscriptions = new HashSet<>();
	private Set<TariffOption> selectedOptions = new HashSet<>();

	/**
	 * The catalogue lists are replaced whole by the setters and by setTariff, so a list fetched
	 * earlier keeps showing the old catalogue.
	 */
	private List<TariffPackage> packages = new ArrayList<>();
	private List<ExtraServiceGroup> extraServiceGroups = new ArrayList<>();
	private List<Subscription> subscriptions = new ArrayList<>();
	private List<TariffOption> options = new ArrayList<>();

	public ServiceIptv(ServiceTypeInfo type) {
		super(type);
	}

	/**
	 * Returns the first selected single-type package other than except; when several exist, which
	 * one comes first depends on HashSet order.
	 */
	private TariffPackage findSingleType(TariffPackage except) {
		for (TariffPackage tp : selectedPackages) {
			if (isSingleType(tp) && !ObjectUtils.nullSafeEquals(tp, except)) {
				return tp;
			}
		}
		return null;
	}

	/**
	 * Collects relations of the given type that selected packages declare towards option's id;
	 * relations held by subscriptions or other items are not consulted.
	 */
	private List<Relation> getRelationsByType(Option option, Relation.Type type) {
		List<Relation> filtered = new ArrayList<>();
		for (TariffPackage tp : selectedPackages) {
			for (Relation relation : tp.getRelations()) {
				if (relation.type == type && option.getId().equals(relation.id)) {
					filtered.add(relation);
				}
			}
		}
		return filtered;
	}

	private boolean hasType(List<Relation> relations, Relation.Type type) {
		for (Relation relation : relations) {
			if (relation.type == type) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True only for a BASE package while loaded options report tariff type 1; a null tariff type
	 * or no loaded options gives false.
	 */
	private boolean isSingleType(TariffPackage tariffPackage) {
		if (tariffPackage.getType() == TariffPackage.Type.BASE && optionsIptv != null) {
			Integer tariffType = optionsIptv.getTariffType();
			return tariffType != null && tariffType == 1;
		}
		return false;
	}

	/**
	 * Applies an item's relations once it is selected: TYPE_1 removes the related item, TYPE_3
	 * adds it, TYPE_2 does nothing here, and ids missing from the catalogue are skipped. Because
	 * optionForRelation is typed Option, the Option overloads of addOption and removeOption are
	 * chosen, so related packages and subscriptions apply their own relations in turn.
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
	 * Undoes an item's relations after it leaves the selection: TYPE_2 and TYPE_3 targets are
	 * removed too, while TYPE_1 targets, which were removed on adding, are not restored.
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
	 * Resets the extra-service selection to the required services. Groups with no services are
	 * dropped from the given list itself through the iterator, which avoids a
	 * ConcurrentModificationException while iterating.
	 */
	private void setExtraServiceGroups(List<ExtraServiceGroup> extraServiceGroups) {
		this.extraServiceGroups = extraServiceGroups;

		selectedExtraServices.clear();

		if (extraServiceGroups != null) {
			for (Iterator<ExtraServiceGroup> iterator = extraServiceGroups.iterator(); iterator.hasNext(); ) {
				ExtraServiceGroup group = iterator.next();
				for (ExtraService extraService : group.getServices()) {
					if (extraService.isRequired()) {
						selectedExtraServices.add(extraService);
					}
				}
				if (CollectionUtils.isEmpty(group.getServices())) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * No package is preselected here; required non-BASE packages only enter the selection when
	 * addPackage runs.
	 */
	private void setPackages(List<TariffPackage> packages) {
		this.packages = packages;

		selectedPackages.clear();
	}

	/**
	 * Preselects required subscriptions without applying their relations; setOptionsIptv applies
	 * them afterwards.
	 */
	private void setSubscriptions(List<Subscription> subscriptions) {
		this.subscriptions = subscriptions;

		selectedSubscriptions.clear();

		if (subscriptions != null) {
			for (Subscription subscription : subscriptions) {
				if (subscription.isRequired()) {
					selectedSubscriptions.add(subscription);
				}
			}
		}
	}

	/**
	 * Adds a tariff option without applying relations; a call whose argument has static type
	 * TariffOption binds here rather than to addOption(Option).
	 */
	public void addOption(TariffOption tariffOption) {
		selectedOptions.add(tariffOption);
	}

	/**
	 * The new package is inserted before the old single-type one is removed, so removePackage
	 * still sees a BASE package. For example, with B1 selected and tariff type 1, adding B2
	 * inserts B2, findSingleType(B2) returns B1, and removing B1 leaves B2 as the BASE package
	 * instead of emptying the selection.
	 */
	public void addPackage(TariffPackage tariffPackage) {
		boolean packageIsNew = selectedPackages.add(tariffPackage);

		if (isSingleType(tariffPackage)) {
			TariffPackage singleTypePackage = findSingleType(tariffPackage);
			if (singleTypePackage != null) {
				removePackage(singleTypePackage);
			}
		}

		// Each required non-BASE catalogue package is pulled in, and its relations run only when
		// it was not already selected.
		for (TariffPackage tp : packages) {
			TariffPackage.Type type = tp.getType();
			if (tp.isRequired() && type != TariffPackage.Type.BASE) {
				if (selectedPackages.add(tp)) {
					processRelationsAdding(tp);
				}
			}
		}

		// The requested package's relations run last and only if it was new, so selecting an
		// already-selected package does not repeat them.
		if (packageIsNew) {
			processRelationsAdding(tariffPackage);
		}
	}

	/**
	 * Empties all four selections after the inherited reset; the catalogue and loaded options
	 * remain.
	 */
	@Override
	public void clear() {
		super.clear();

		selectedPackages.clear();
		selectedExtraServices.clear();
		selectedSubscriptions.clear();
		selectedOptions.clear();
	}

	public List<ExtraServiceGroup> getExtraServiceGroups() {
		return extraServiceGroups;
	}

	/**
	 * Searches packages, subscriptions, tariff options and then extra service groups, returning
	 * the first match, so an id found in several lists resolves to the earliest one.
	 */
	public Option getOptionById(String id) {
		if (id == null) {
			return null;
		}

		Option option;
		if ((option = OptionHelper.getOption(getPackages(), id)) != null) {
			return option;
		}
		if ((option = OptionHelper.getOption(getSubscriptions(), id)) != null) {
			return option;
		}
		if ((option = TariffOption.getOptionById(id, getOptions())) != null) {
			return option;
		}
		if ((option = ExtraServiceGroup.getOptionById(id, getExtraServiceGroups())) != null) {
			return option;
		}

		return null;
	}

	public List<TariffOption> getOptions() {
		return options;
	}

	public OptionsIptv getOptionsIptv() {
		return optionsIptv;
	}

	/**
	 * id must not be null because id.equals is called on it; gives null when no catalogue package
	 * matches.
	 */
	public TariffPackage getPackageById(String id) {
		for (TariffPackage tp : packages) {
			if (id.equals(tp.getId())) {
				return tp;
			}
		}
		return null;
	}

	public List<TariffPackage> getPackages() {
		return packages;
	}

	public Set<ExtraService> getSelectedExtraServices() {
		return selectedExtraServices;
	}

	/**
	 * Builds a new list on each call: packages first, then extra services, subscriptions and
	 * tariff options, each group in HashSet order.
	 */
	@Override
	public List<Option> getSelectedOptions() {
		List<Option> options = new ArrayList<>();
		options.addAll(selectedPackages);
		options.addAll(selectedExtraServices);
		options.addAll(selectedSubscriptions);
		options.addAll(selectedOptions);
		return options;
	}

	public Set<TariffPackage> getSelectedPackages() {
		return selectedPackages;
	}

	public Set<Subscription> getSelectedSubscriptions() {
		return selectedSubscriptions;
	}

	public Set<TariffOption> getSelectedTariffOptions() {
		return selectedOptions;
	}

	public List<Subscription> getSubscriptions() {
		return subscriptions;
	}

	/**
	 * An item counts as enabled when a selected package holds a TYPE_2 relation to it, regardless
	 * of its own flags; otherwise it must be optional and flagged enabled.
	 */
	public boolean isEnabled(Option option) {
		return !getRelationsByType(option, Relation.Type.TYPE_2).isEmpty()
				|| (!option.isRequired() && option.isEnabled());
	}

	/**
	 * Overloads are resolved on the static type, so a package passed as Option uses the method
	 * above. BASE packages are disabled while loaded options are not a common tariff; with no
	 * options loaded that check is skipped.
	 */
	public boolean isEnabled(TariffPackage tp) {
		if (tp.getType() == TariffPackage.Type.BASE) {
			OptionsIptv optionsIptv = getOptionsIptv();
			if (optionsIptv != null   &&   !optionsIptv.isCommonTariff()) {
				return false;
			}
		}
		return !tp.isRequired() && tp.isEnabled();

	}

	/**
	 * An item without a technology id matches any technology, including null; otherwise technology
	 * must be non-null and carry the item's id. The other four checks below use the same rule.
	 */
	public static boolean isSubscriptionOfTechnology(Technology technology, Subscription subscription) {
		return subscription.getTechId() == null
				|| (technology != null && technology.getId() == subscription.getTechId());
	}

	public static boolean isExtraServiceOfTechnology(Technology technology, ExtraService extraService) {
		return extraService.getTechId() == null
				|| (technology != null && technology.getId() == extraService.getTechId());
	}

	public static boolean isPackageOfTechnology(Technology technology, TariffPackage tp) {
		return tp.getTechId() == null
				|| (technology != null && technology.getId() == tp.getTechId());
	}

	public static boolean isSelectedSubscriptionOfTechnology(Technology technology, Subscription subscription) {
		return subscription.getTechId() == null
				|| (technology != null && technology.getId() == subscription.getTechId());
	}

	public static boolean isSelectedPackageOfTechnology(Technology technology, TariffPackage tp) {
		return tp.getTechId() == null
				|| (technology != null && technology.getId() == tp.getTechId());
	}

	/**
	 * Drops selected packages, extra services and subscriptions that no longer match, without
	 * undoing their relations; selected tariff options are left unchanged.
	 */
	@Override
	public void onTechnologyChanged(Technology technology) {
		super.onTechnologyChanged(technology);
		CollectionUtils.removeWhere(selectedPackages, tp -> !isSelectedPackageOfTechnology(technology, tp));
		CollectionUtils.removeWhere(selectedExtraServices, es -> !isExtraServiceOfTechnology(technology, es));
		CollectionUtils.removeWhere(selectedSubscriptions, s -> !isSelectedSubscriptionOfTechnology(technology, s));
	}

	/**
	 * Dispatches on the runtime type: packages go through removePackage, and subscriptions undo
	 * their relations when they were selected. Extra services and tariff options are removed
	 * without relation handling.
	 */
	public void removeOption(Option option) {
		if (option instanceof TariffPackage)
			removePackage((TariffPackage) option);
		else if (option instanceof Subscription) {
			if (selectedSubscriptions.remove(option)) {
				processRelationsRemoving((Subscription) option);
			}
		} else if (option instanceof ExtraService)
			selectedExtraServices.remove((ExtraService) option);
		else if (option instanceof TariffOption)
			selectedOptions.remove((TariffOption) option);
	}

	public void removePackage(TariffPackage tariffPackage) {
		if (selectedPackages.remove(tariffPackage)) {
			processRelationsRemoving(tariffPackage);
		}

		boolean baseFound = false;
		boolean maxFound = false;
		for (TariffPackage selected : selectedPackages) {
			TariffPackage.Type type = selected.getType();
			if (type == TariffPackage.Type.BASE) {
				baseFound = true;
			} else if (type == TariffPackage.Type.MAX) {
				maxFound = true;
			}
		}

		// without a base or max package the remaining packages are dropped
		if (!baseFound && !maxFound) {
			// Iterates a copy because processRelationsRemoving can call back into removePackage
			// and change selectedPackages.
			for (TariffPackage tp : new ArrayList<TariffPackage>(selectedPackages)) {
				if (selectedPackages.remove(tp)) {
					processRelationsRemoving(tp);
				}
			}
			selectedPackages.clear();
		}
	}

	/**
	 * Preselects required tariff options, taking only the required children of group entries and
	 * never the group itself. The relations of the preselected options then run on a copy, because
	 * they may change selectedOptions.
	 */
	public void setOptions(List<TariffOption> options) {
		this.options = options;

		selectedOptions.clear();

		if (options != null) {
			for (TariffOption tariffOption : options) {
				if (tariffOption.isGroup()) {
					for (TariffOption option : tariffOption.getOptions()) {
						if (option.isRequired()) {
							addOption(option);
						}
					}
				} else {
					if (tariffOption.isRequired()) {
						addOption(tariffOption);
					}
				}
			}
		}

		for (TariffOption selected : new ArrayList<TariffOption>(selectedOptions)) {
			processRelationsAdding(selected);
		}
	}

	/**
	 * Loads the catalogues in this order before applying relations, so a relation can resolve ids
	 * in any list. Tariff option relations already applied by setOptions run a second time here.
	 */
	public void setOptionsIptv(OptionsIptv optionsIptv) {
		this.optionsIptv = optionsIptv;

		setPackages(optionsIptv.getPackages());
		setExtraServiceGroups(optionsIptv.getExtraServiceGroups());
		setSubscriptions(optionsIptv.getSubscriptions());
		setOptions(optionsIptv.getOptions());

		// getSelectedOptions returns a fresh list, so the selection may change while this loop
		// runs.
		for (Option option : getSelectedOptions()) {
			if (option instanceof Related) {
				processRelationsAdding((Related) option);
			}
		}
	}

	/**
	 * Replaces the selection in place without applying package rules or relations.
	 */
	public void setSelectedPackages(Collection<TariffPackage> selectedPackages) {
		this.selectedPackages.clear();
		this.selectedPackages.addAll(selectedPackages);
	}

	public void setSelectedSubscriptions(Collection<Subscription> selectedSubscriptions) {
		this.selectedSubscriptions.clear();
		this.selectedSubscriptions.addAll(selectedSubscriptions);
	}

	/**
	 * Resets the catalogue, loaded options and every selection; until setOptionsIptv runs again,
	 * isSingleType is false and the common-tariff check no longer disables BASE packages.
	 */
	@Override
	public void setTariff(TariffPlan tariff) {
		super.setTariff(tariff);

		optionsIptv = null;

		packages = new ArrayList<>();
		extraServiceGroups = new ArrayList<>();
		subscriptions = new ArrayList<>();
		options = new ArrayList<>();

		selectedPackages.clear();
		selectedExtraServices.clear();
		selectedSubscriptions.clear();
		selectedOptions.clear();
	}

	/**
	 * Packages go through addPackage, and subscriptions apply their relations only when newly
	 * added; extra services and tariff options are added directly.
	 */
	public void addOption(Option option) {
		if (option instanceof TariffPackage) {
			addPackage((TariffPackage) option);
		} else if (option instanceof Subscription) {
			if (selectedSubscriptions.add((Subscription) option)) {
				processRelationsAdding((Subscription) option);
			}
		} else if (option instanceof ExtraService) {
			selectedExtraServices.add((ExtraService) option);
		} else if (option instanceof TariffOption) {
			selectedOptions.add((TariffOption) option);
		}
	}

	/**
	 * Catalogue packages that match the technology under isPackageOfTechnology.
	 */
	public List<TariffPackage> getPackages(Technology technology) {
		return CollectionUtils.filter(getPackages(), tp -> isPackageOfTechnology(technology, tp));
	}

	public List<Subscription> getSubscriptions(Technology technology) {
		return CollectionUtils.filter(getSubscriptions(), s -> isSubscriptionOfTechnology(technology, s));
	}

}
