package app.order2;

import app.repository.ApplicationRepository;

/**
 * Holds one ApplicationRepository, fixed at construction.
 */
public final class ApplicationRepositoryHolder {
    public final ApplicationRepository applicationRepository;

    public ApplicationRepositoryHolder(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }
}
