package app.check;

import app.config2.UserContext;
import app.order2.WorkerSessionRepository;

import java.util.concurrent.Callable;

/**
 * First step of WorkerSessionRepository.logout: tells whether the user context holds a
 * session that the server has not marked invalid.
 */
public final class SessionCheckCallable implements Callable<Boolean> {

    public final int kind;
    public final WorkerSessionRepository repository;

    public SessionCheckCallable(int kind, WorkerSessionRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Boolean call() {
        UserContext userContext = repository.userContext;
        synchronized (userContext.lock) {
            return userContext.session != null && !userContext.isSessionInvalid();
        }
    }
}
