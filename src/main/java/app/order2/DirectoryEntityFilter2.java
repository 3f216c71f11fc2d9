/*
 * Search source over regions. It loads every region, keeps only regions that have at least one
 * MVNO region and a positive simMaxCount, and matches them by a case-insensitive substring of the
 * entity name.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;

public final class DirectoryEntityFilter2 implements SearchSource {
    public final DirectorySearchHolder owner;

    public DirectoryEntityFilter2(DirectorySearchHolder dir) {
        this.owner = dir;
    }

    @Override
    public final boolean matches(Object obj, String query) {
        final DirectoryEntity item = (DirectoryEntity) obj;
        // An entity with a null name never matches. Both sides are lowercased with the default
        // locale, so the query "Mos" matches a name "Moscow".
        return item.getEntityName() != null && item.getEntityName().toLowerCase().contains(query.toLowerCase());
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String query) {
        return owner.repository.loadRegions()
                .onSuccess(DirectoryEntityFilter2::sellableRegions)
                .onSuccess(SearchSource::toList);
    }

    @Override
    public final int minSearchLength() {
        return 0;
    }

    public static List<Region> sellableRegions(bolts.Task<List<Region>> task) {
        List<Region> regions = task.getResult();
        ArrayList<Region> sellableRegions = new ArrayList<>();
        if (regions != null) {
            for (Region region : regions) {
                // A region whose mvnoRegions is null or empty, or whose simMaxCount is 0 or less,
                // is dropped. A null result gives an empty list rather than null.
                if (CollectionUtils.isNotEmpty(region.mvnoRegions) && region.simMaxCount > 0) {
                    sellableRegions.add(region);
                }
            }
        }
        return sellableRegions;
    }
}
