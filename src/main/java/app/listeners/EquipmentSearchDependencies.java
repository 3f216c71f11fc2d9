/*
 * Holds the equipment search use case, so a search provider can reach it through one shared
 * object.
 */
package app.listeners;

import app.search2.EquipmentSearchUseCase;

public final class EquipmentSearchDependencies {

    public final EquipmentSearchUseCase equipmentInteractor;

    public EquipmentSearchDependencies(final EquipmentSearchUseCase equipmentInteractor) {
        this.equipmentInteractor = equipmentInteractor;
    }
}
