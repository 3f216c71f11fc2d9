package app.listeners2;

/**
 * A list that reloads itself (written from its callers: RefreshListener calls it once the list's
 * item animations have finished, CallbackTask 3 on its own).
 */
public interface ListRefresher {
    void refresh();
}
