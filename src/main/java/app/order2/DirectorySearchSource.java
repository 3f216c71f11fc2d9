/*
 * Loads regions for a directory search and filters them by name. Delivery applications use the
 * delivery regions; other scenarios use all regions passed through regionsOf. The result is copied
 * into a new list before SearchController filters it with matches.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.Region;
import app.repository.RegionRepository;
import app.ui.Scenario;
import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DirectorySearchSource implements SearchSource<DirectoryEntity> {

    public final DirectorySearchHolder owner;
    public final Scenario scenario;

    public DirectorySearchSource(final DirectorySearchHolder owner, final Scenario scenario) {
        this.owner = owner;
        this.scenario = scenario;
    }

    @Override
    public final int minSearchLength() {
        // With a zero minimum every query loads, and SearchController runs an empty query without
        // delay.
        return 0;
    }

    @Override
    public final boolean matches(DirectoryEntity item, String filter) {
        // Case-insensitive substring test using the default locale, so "nor" matches "North". An
        // item with no name never matches, and an empty filter matches every named item.
        return item.getEntityName() != null && item.getEntityName().toLowerCase().contains(filter.toLowerCase());
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String search) {
        RegionRepository repository = owner.repository;
        if (scenario == Scenario.DELIVERY_APPLICATION) {
            return repository.getDeliveryRegions()
                    .onSuccess(SearchSource::toList);
        }
        return repository.getAllRegions()
                .onSuccess(task -> regionsOf(scenario, task))
                .onSuccess(SearchSource::toList);
    }

    /** The loaded regions for the scenario. */
    public static Collection regionsOf(Scenario scenario, bolts.Task task) {
        // For scenarios other than CREATE_APPLICATION, the task's list is returned as it is,
        // possibly null, which toList later turns into an empty list.
        Collection list2 = (List) task.getResult();
        if (scenario == Scenario.CREATE_APPLICATION) {
            // For CREATE_APPLICATION the elements are copied into a new list. Each one is cast to
            // Region, so a non-Region element throws ClassCastException and faults the task.
            ArrayList regions = new ArrayList();
            if (list2 != null) {
                for (Object item : list2) {
                    // every element is expected to be a Region
                    Region region = (Region) item;
                    regions.add(item);
                }
            }
            list2 = regions;
        }
        return list2;
    }
}
