/*
 * Wraps one EquipmentSearchUseCase in a final field so TariffFilter can reach its search method
 * through this holder.
 */
package app.listeners;

import app.search2.EquipmentSearchUseCase;

public final class EquipmentInteractorHolder {
    public final EquipmentSearchUseCase equipmentInteractor;

    public EquipmentInteractorHolder(EquipmentSearchUseCase equipmentSearchUseCase) {
        equipmentInteractor = equipmentSearchUseCase;
    }
}
