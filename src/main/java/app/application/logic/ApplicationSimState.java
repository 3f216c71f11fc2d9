package app.application.logic;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;
import simsearch.SearchType;

/**
 * simCard and cardInfo start null and are set from outside; each instance creates its own cache.
 */
public final class ApplicationSimState {
    public final ApplicationRepository repository;
    public final RequestCache provider;
    public bolts.CancellationTokenSource cache = new bolts.CancellationTokenSource();

    public SimCard simCard;
    public SearchType cardInfo;

    public ApplicationSimState(ApplicationRepository repository, RequestCache provider) {
        this.repository = repository;
        this.provider = provider;
    }
}
