/*
 * Fetches the available promo codes through the repository's request executor and unwraps the
 * response, so callers receive the plain list of entries in a task.
 */
package app.promo;

import app.repository.PromoCodesRepository;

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

    public final Task<List<PromoCodeEntry>> loadPromoCodes(boolean cached) {
        // When cached is true, a stored response is used if present, otherwise the network; when
        // false, the network is always queried.
        return repository.requestExecutor.load(new GetPromoAvailableRequest(),
                cached ? CachePolicy.CACHE_ELSE_NETWORK : CachePolicy.NETWORK_ONLY)
                .onSuccess(PromoRepositoryLoader::entries);
    }

    public static List<PromoCodeEntry> entries(Task task) {
        // Runs only on success, so the result is cast directly to the response type and its inner
        // result is returned as the entry list.
        return (List) ((GetPromoAvailableRequest.Response) task.getResult()).getResult();
    }
}
