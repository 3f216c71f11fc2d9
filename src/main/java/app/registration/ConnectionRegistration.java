package app.registration;

/**
 * The outcome of registering a connection: how many of its steps failed. Written from its one
 * reader, OfflineOrderDetailsTaskContinuation (case 1), which words the agent's message from it.
 */
public final class ConnectionRegistration {
    public int errorCount;
}
