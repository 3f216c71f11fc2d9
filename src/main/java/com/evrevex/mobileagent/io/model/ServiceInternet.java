/*
 * Internet service that tracks which tariff options are offered and which are selected. Each
 * option's relations are applied, so choosing or dropping one option also adds or removes its
 * neighbours. setOptions and setOptionsInternet rebuild the selection from the required options.
 * setOptionsInternetQuiet and setTariff leave the selection empty.
 */
package com.evrevex.mobileagent.io.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ServiceInternet extends Service implements Serializable {
  /**
   * Because this is a set, adding an option that is already selected returns false and skips
   * relation handling. Equality follows TariffOption's equals and hashCode.
   */
  private Set<TariffOption> selectedOptions = new HashSet<>();

  private List<TariffOption> options = new ArrayList<>();
  private OptionsInternet optionsInternet;

  public ServiceInternet(ServiceTypeInfo typeInfo) {
    super(typeInfo);
  }

  /**
   * Raw add with no relation processing. Any call whose argument is typed as TariffOption resolves
   * to this overload rather than to addOption(Option).
   */
  public boolean addOption(TariffOption option) {
    return selectedOptions.add(option);
  }

  @Override
  public void clear() {
    super.clear();
    selectedOptions.clear();
  }

  public Option getOptionById(String id) {
    if (id == null) {
      return null;
    }

    return TariffOption.getOptionById(id, getOptions());
  }

  public List<TariffOption> getOptions() {
    return options;
  }

  public OptionsInternet getOptionsInternet() {
    return optionsInternet;
  }

  /**
   * Returns a copy, so changes to the returned list do not reach the selection.
   * getSelectedTariffOptions hands out the live set instead.
   */
  @Override
  public List<Option> getSelectedOptions() {
    return new ArrayList<Option>(selectedOptions);
  }

  public Set<TariffOption> getSelectedTariffOptions() {
    return selectedOptions;
  }

  /**
   * Убрать опцию и обработать взаимные зависимости
   */
  public void removeOption(Option option) {
    // Arguments that are not TariffOption are ignored. Only a removal that actually changed the
    // set cascades through the removal relations.
    if (!(option instanceof TariffOption)) {
      // нельзя привести к нужному типу
      return;
    }

    TariffOption toRemove = (TariffOption) option;
    if (selectedOptions.remove(toRemove)) {
      processRelationsRemoving(toRemove);
    }
  }

  /**
   * Required options are taken from top-level entries and from one level inside groups, and they
   * are added first without relations. Relations then run over a snapshot, because processing can
   * add or remove entries and would otherwise modify the HashSet being iterated. Example: a
   * required A with a TYPE_3 link to B ends with both A and B selected.
   */
  public void setOptions(List<TariffOption> options) {
    this.options = options;

    selectedOptions.clear();

    if (options != null) {
      for (TariffOption o : options) {
        if (o.isGroup()) {
          for (TariffOption option : o.getOptions()) {
            if (option.isRequired()) {
              addOption(option);
            }
          }
        } else {
          if (o.isRequired()) {
            addOption(o);
          }
        }
      }
    }

    // обрабатываем связи обязательных опций
    ArrayList<TariffOption> options1 = new ArrayList<TariffOption>(selectedOptions);
    for (TariffOption o : options1) {
      processRelationsAdding(o);
    }
  }

  public void setOptionsInternet(OptionsInternet optionsInternet) {
    this.optionsInternet = optionsInternet;
    setOptions(optionsInternet.getOptions());
  }

  /**
   * Unlike setOptionsInternet, this pre-selects no required options and runs no relations.
   */
  public void setOptionsInternetQuiet(OptionsInternet optionsInternet) {
    this.optionsInternet = optionsInternet;
    this.options = optionsInternet.getOptions();

    selectedOptions.clear();
  }

  @Override
  public void setTariff(TariffPlan tariff) {
    super.setTariff(tariff);

    // A new tariff drops both the previous offered list and the selection.
    this.options = new ArrayList<TariffOption>();

    selectedOptions.clear();
  }

  /**
   * An argument typed as Option selects this overload. It runs the adding relations only when the
   * option was newly added.
   */
  public void addOption(Option option) {
    if (!(option instanceof TariffOption)) {
      // нельзя привести к нужному типу
      return;
    }

    TariffOption toAdd = (TariffOption) option;
    if (addOption(toAdd)) {
      processRelationsAdding(toAdd);
    }
  }


  /**
   * Обработать связи нового элемента с существующими
   * @param element - добавленная опция
   */
  private <T extends Related> void processRelationsAdding(T element) {
    // TYPE_1 drops the neighbour and TYPE_3 adds it. Relation ids not found among the offered
    // options are skipped. Each nested add or remove recurses into these handlers only when it
    // actually changed the set.
    for (Relation relation : element.getRelations()) {
      Option neighbourOption = getOptionById(relation.id);
      if (neighbourOption == null) {
        continue;
      }

      Relation.Type type = relation.type;
      if (type == Relation.Type.TYPE_1) {
        // убираем при выборе добавляемой
        removeOption(neighbourOption);
      } else if (type == Relation.Type.TYPE_3) {
        // добавляем при выборе добавляемой
        addOption(neighbourOption);
      }
    }
  }

  /**
   * Обработать связи удаляемого элемента с существующими
   * @param element - удалённая опция
   */
  private <T extends Related> void processRelationsRemoving(T element) {
    // Both TYPE_2 and TYPE_3 drop the neighbour when this option is removed. A TYPE_3 pair is
    // therefore added together and removed together.
    for (Relation relation : element.getRelations()) {
      Option neighbourOption = getOptionById(relation.id);
      if (neighbourOption == null) {
        continue;
      }

      Relation.Type type = relation.type;
      if (type == Relation.Type.TYPE_2) {
        // убираем при снятии текущей
        removeOption(neighbourOption);
      } else if (type == Relation.Type.TYPE_3) {
        // убираем при снятии текущей
        removeOption(neighbourOption);
      }
    }
  }
}
