/*
 * Loads all regions once through the repository and filters them locally by name, with no minimum
 * query length.
 */
package app.order2;

import bolts.Task;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

public final class DirectoryEntityFilter implements SearchSource {
    public final DirectorySearchHolder holder;

    public DirectoryEntityFilter(DirectorySearchHolder directorySearchHolder) {
        this.holder = directorySearchHolder;
    }

    @Override
    public final int minSearchLength() {
        return 0;
    }

    @Override
    public final boolean matches(Object object, String str) {
        DirectoryEntity directoryEntity = (DirectoryEntity) object;
        // Case-insensitive substring match; entities without a name never match, and an empty
        // query matches every named entity.
        return directoryEntity.getEntityName() != null && directoryEntity.getEntityName().toLowerCase().contains(str.toLowerCase());
    }

    @Override
    public final Task<List<DirectoryEntity>> loadItems(String str) {
        // The query text is unused here; the full region list is loaded and narrowed by matches().
        return this.holder.repository.getAllRegions().onSuccess(SearchSource::toList);
    }
}
