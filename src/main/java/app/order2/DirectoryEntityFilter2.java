package app.order2;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

import app.clientservice.ServiceOptionsFunction;
import app.presenter.PresenterTaskContinuation;

/**
 * Region search: loads all regions and matches them locally by name.
 */
public final class DirectoryEntityFilter2 implements SearchSource {
    public final DirectorySearchHolder owner;

    public DirectoryEntityFilter2(DirectorySearchHolder dir) {
        this.owner = dir;
    }

    @Override
    public final boolean matches(Object obj, String query) {
        final DirectoryEntity item = (DirectoryEntity) obj;
        return item.getEntityName() != null && item.getEntityName().toLowerCase().contains(query.toLowerCase());
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String query) {
        return owner.repository.loadRegions()
                .onSuccess(new PresenterTaskContinuation(18, this))
                .onSuccess(new ServiceOptionsFunction(6));
    }

    @Override
    public final int minSearchLength() {
        return 0;
    }
}
