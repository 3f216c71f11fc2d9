package k4;

import app.repository.ApplicationRepository;

import java.util.Set;

/**
 * The orders the application is linked with: the client's services already connected on the
 * application's account (NewApplication.getConnected, by category id).
 */
public final class LinkedOrdersRepository {
    public final ApplicationRepository applicationRepository;

    public LinkedOrdersRepository(ApplicationRepository applicationRepository) {
        this.applicationRepository = applicationRepository;
    }

    public Set<Integer> getLinkedOrders() {
        return applicationRepository.application.getConnected();
    }
}
