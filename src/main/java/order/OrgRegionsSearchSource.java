package order;

import app.order2.DirectorySearchHolder;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

/**
 * The regions of the worker's organisation (from the worker data), matched locally by name.
 */
public final class OrgRegionsSearchSource implements SearchSource<DirectoryEntity> {
    public final DirectorySearchHolder owner;

    public OrgRegionsSearchSource(DirectorySearchHolder owner) {
        this.owner = owner;
    }

    @Override
    public int minSearchLength() {
        return 0;
    }

    @Override
    public boolean matches(DirectoryEntity item, String search) {
        return item.getEntityName() != null && item.getEntityName().toLowerCase().contains(search.toLowerCase());
    }

    @Override
    public bolts.Task<List<DirectoryEntity>> loadItems(String search) {
        return owner.repository.getOrganizationRegions().onSuccess(SearchSource::toList);
    }
}
