package o4;

import bolts.Task;

import com.evrevex.mobileagent.io.model.equipment.Equipment;

import java.util.List;

/**
 * Holds the equipment search's API for its pickers (written from their callers): the agents
 * through api, the equipment directory (types with their models) directly.
 */
public final class ApiHolder {
    public final EquipmentApiClient api;

    public ApiHolder(EquipmentApiClient api) {
        this.api = api;
    }

    public Task<List<Equipment>> loadEquipment() {
        return api.loadEquipment().onSuccess(task -> task.getResult().getResult());
    }

    /** The type picker's name for the directory's load. */
    public Task<List<Equipment>> loadEquipmentTypes() {
        return loadEquipment();
    }
}
