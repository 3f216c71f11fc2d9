package app.order2;

import app.data.RequestCache;
import app.repository.ApplicationRepository;

public final class ApplicationRepositories {
    public final ApplicationRepository applicationRepository;
    public final RequestCache provider;
    public b1.f_2 lazyCache;

    public ApplicationRepositories(ApplicationRepository applicationRepository, RequestCache provider) {
        super();
        this.lazyCache = new b1.f_2();
        this.applicationRepository = applicationRepository;
        this.provider = provider;
    }
}
