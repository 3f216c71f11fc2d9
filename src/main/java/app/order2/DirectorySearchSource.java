package app.order2;

import app.presenter.PresenterContinuation;
import app.listeners.ResultMapper;
import app.repository.RegionRepository;
import app.ui.Scenario;
import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.util.ContinuationMapper;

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
        // A minimum of zero lets every query through to loading, the empty one included.
        return 0;
    }

    @Override
    public final boolean matches(DirectoryEntity item, String filter) {
        // This is a case-insensitive substring match, and entries without a name never match. An
        // empty filter matches every named entry, and filter must not be null.
        return item.getEntityName() != null && item.getEntityName().toLowerCase().contains(filter.toLowerCase());
    }

    @Override
    public final bolts.Task<List<DirectoryEntity>> loadItems(String search) {
        RegionRepository repository = owner.repository;
        // Delivery applications read their own directory. Every other scenario loads the general
        // directory and passes it through a step given that scenario.
        if (scenario == Scenario.DELIVERY_APPLICATION) {
            return repository.getDeliveryRegions()
                    .onSuccess(new ContinuationMapper(5));
        }
        return repository.getAllRegions()
                .onSuccess(new PresenterContinuation(18, scenario))
                .onSuccess(new ResultMapper(6));
    }
}
