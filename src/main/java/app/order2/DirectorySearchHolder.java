/*
 * Holds the region repository that the directory and city search sources load through, plus one
 * shared EmptySearchSource.
 */
package app.order2;

import app.repository.RegionRepository;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.DirectoryEntity;

import java.util.List;

public final class DirectorySearchHolder {
    public final DirectorySearchHolder.EmptySearchSource emptySource = new EmptySearchSource();
    public final RegionRepository repository;

    public DirectorySearchHolder(RegionRepository repository, Address address) {
        this.repository = repository;
    }

    public static final class EmptySearchSource implements SearchSource<DirectoryEntity> {

        @Override
        public final int minSearchLength() {
            // no minimum length
            return Integer.MIN_VALUE;
        }

        /**
         * Integer.MIN_VALUE lets every query, even an empty one, pass SearchController's length
         * check. Because matches rejects every item, any loaded items are filtered out.
         */
        @Override
        public final boolean matches(DirectoryEntity item, String constraint) {
            return false;
        }

        @Override
        public final bolts.Task<List<DirectoryEntity>> loadItems(String search) {
            return null;
        }
    }
}
