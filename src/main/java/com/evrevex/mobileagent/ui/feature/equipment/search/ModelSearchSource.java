/*
 * Supplies equipment models to a search controller. loadItems fetches all equipment and maps it to
 * models for one equipment type. matches keeps a model whose non-null name contains the query in
 * any letter case. The minimum query length is reported as zero.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchParams;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;

import bolts.Task;

import java.util.List;

import app.order2.SearchSource;

import n4.EquipmentMappers;

import o4.ApiHolder;

public final class ModelSearchSource implements SearchSource {

    public final ApiHolder apiHolder;
    public final EquipmentSearchParams params;

    public ModelSearchSource(ApiHolder apiHolder, EquipmentSearchParams params) {
        this.apiHolder = apiHolder;
        this.params = params;
    }

    @Override
    public Task<List<EquipmentModelEntity>> loadItems(String query) {
        // Only the equipment type is taken from params. The query is not sent: all equipment is
        // loaded, mapped to models, then kept to that type's.
        EquipmentTypeEntity equipmentType = params.getEquipmentType();
        // The type is read once per call, before the request starts. Bolts runs the mapping only
        // when the load succeeded, and a failed load passes its error through unchanged.
        return apiHolder.loadEquipment().onSuccess(task -> EquipmentMappers.models(task.getResult(), equipmentType));
    }

    @Override
    public boolean matches(Object o, String searchQuery) {
        EquipmentModelEntity item = (EquipmentModelEntity) o;
        return item.getEntityName() != null
                && item.getEntityName().toLowerCase().contains(searchQuery.toLowerCase());
    }

    @Override
    public int minSearchLength() {
        return 0;
    }

}
