/*
 * Turns a status code and optional extras into a ConnectionOutcome for the subclass's
 * reportResult. With code zero nothing happens when isResolved() returns true; otherwise the
 * client is set to state 1 and outcome 8 is reported. Any nonzero code also moves the client to
 * state 1 and reports that code with the "pendingIntent" from extras.
 */
package client;

import android.app.PendingIntent;
import android.os.Bundle;

import common.ConnectionOutcome;

import java.util.Objects;

public abstract class ConnectionResultCallback extends ApplicationInteractor {
    public final ClientApi client;
    public final int code;
    public final Bundle extras;

    public ConnectionResultCallback(ClientApi client, int code, Bundle extras) {
        super(client);
        this.client = Objects.requireNonNull(client);
        this.code = code;
        this.extras = extras;
    }

    public abstract void reportResult(ConnectionOutcome result);

    public abstract boolean isResolved();

    @Override
    public final void deliver(Boolean result) {
        ConnectionOutcome connectionResult;
        PendingIntent pendingIntent;
        if (this.code == 0) {
            // Only an unresolved zero code reports anything.
            if (!this.isResolved()) {
                this.client.setState(1, null);
                connectionResult = new ConnectionOutcome(8, null, null);
                this.reportResult(connectionResult);
            }
        } else {
            this.client.setState(1, null);
            // Extras are optional; without them the outcome carries no pending intent.
            if (this.extras != null) {
                pendingIntent = (PendingIntent)this.extras.getParcelable("pendingIntent");
            } else {
                pendingIntent = null;
            }

            // Example: code 6 with extras holding "pendingIntent" p reports ConnectionOutcome(6,
            // p, null).
            connectionResult = new ConnectionOutcome(this.code, pendingIntent, null);
            this.reportResult(connectionResult);
        }
    }
}
