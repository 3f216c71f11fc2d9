/*
 * Keeps one ApplicationRepository in a public final field, set once by the constructor.
 */
package app.application.logic;

import app.documents.contract.ApplicationRepository;

public final class RepositoryHolder2 {
    public final ApplicationRepository repository;

    public RepositoryHolder2(ApplicationRepository applicationRepository) {
        this.repository = applicationRepository;
    }
}
