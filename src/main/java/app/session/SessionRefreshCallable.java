package app.session;

import app.config2.UserContext;
import app.order2.WorkerSessionRepository;

import java.util.concurrent.Callable;

/**
 * First step of WorkerSessionRepository.refreshSession (before a login and on logout): drops the
 * session held in the user context and its stored copy. The saved PIN, password and push
 * credentials stay.
 */
public final class SessionRefreshCallable implements Callable<Boolean> {

    public final int kind;
    public final WorkerSessionRepository repository;

    public SessionRefreshCallable(int kind, WorkerSessionRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Boolean call() {
        UserContext userContext = repository.userContext;
        synchronized (userContext.lock) {
            userContext.session = null;
            userContext.securedStore.remove("pref_session");
        }
        return true;
    }
}
