package app.application.logic;

import app.documents.contract.ApplicationRepository;

/**
 * Holds one ApplicationRepository, exposed through a final field.
 */
public final class RepositoryHolder {

    public final ApplicationRepository applicationRepository;

    public RepositoryHolder(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }
}
