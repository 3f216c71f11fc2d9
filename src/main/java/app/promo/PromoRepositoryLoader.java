package app.promo;

import app.repository.PromoCodesRepository;

import app.tasks.TaskResultExtractor;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.net.entity.promo.GetPromoAvailableRequest;

import java.util.List;

public final class PromoRepositoryLoader {
    public final PromoCodesRepository repository;

    public PromoRepositoryLoader(PromoCodesRepository repository) {
        this.repository = repository;
    }

    /**
     * With cached true, the cache is read first and the network is used only as a fallback. With
     * false, the request always goes to the network.
     */
    public final Task<List<PromoCodeEntry>> loadPromoCodes(boolean cached) {
        return repository.client.execute(new GetPromoAvailableRequest(),
                cached ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY)
                .onSuccess(new TaskResultExtractor(15));
    }
}
