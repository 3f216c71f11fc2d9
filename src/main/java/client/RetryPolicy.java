package client;

/**
 * Timing of the direct-push client (app.transport.UdpConnection): how long a receive waits, how
 * often the registration is refreshed with a ping, and how many register attempts go unanswered
 * before the connection gives up. Pdu.parse takes it from the receiving connection.
 */
public final class RetryPolicy {
    public final int receiveTimeoutMs;
    public final long pingIntervalMs;
    public final int maxRegisterAttempts;

    public RetryPolicy(int receiveTimeoutMs, long pingIntervalMs, int maxRegisterAttempts) {
        this.receiveTimeoutMs = receiveTimeoutMs;
        this.pingIntervalMs = pingIntervalMs;
        this.maxRegisterAttempts = maxRegisterAttempts;
    }
}
