package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

public final class ApplicationRepositories {
    public final ApplicationRepository applicationRepository;
    public final RequestCache provider;
    public bolts.CancellationTokenSource lazyCache;

    public ApplicationRepositories(ApplicationRepository applicationRepository, RequestCache provider) {
        super();
        this.lazyCache = new bolts.CancellationTokenSource();
        this.applicationRepository = applicationRepository;
        this.provider = provider;
    }
}
