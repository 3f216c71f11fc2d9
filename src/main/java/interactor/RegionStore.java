package interactor;

import com.evrevex.mobileagent.io.model.Region;

import java.util.List;

/**
 * The regions that the equipment state's region step starts from (EquipmentInteractor.regionStore;
 * written from its one caller, EquipmentStateSteps). No file of this version fills it: the list
 * stays null, and the step passes it on as it is.
 */
public final class RegionStore {
    public List<Region> regions;
}
