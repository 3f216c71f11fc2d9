/*
 * Routes a value to one of two targets chosen by kind. A Location completes a TaskCompleter, or a
 * ChangeInfo is forwarded to an F_2 owner.
 */
package app.location;

import android.location.Location;

import androidx.fragment.app.F_2;

import app.task2.TaskCompleter;

import app.callbacks2.ChangeInfo;

import pool.ValueConsumer;

public final class ConsumerAdapter implements ValueConsumer {
    public final int kind;
    public final Object target;

    public ConsumerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // pool.ValueConsumer
    public final void accept(Object obj) {
        // Kind 0 expects a TaskCompleter target and a Location value. Every other kind expects an
        // F_2 target and a ChangeInfo value, and any mismatch fails with ClassCastException.
        switch (this.kind) {
            case 0:
                Location location = (Location) obj;
                ((TaskCompleter) this.target).setResult(location);
                return;
            default:
                ChangeInfo changeInfo = (ChangeInfo) obj;
                F_2 owner = (F_2) this.target;
                // The change's value reaches r only while I() returns true; otherwise it is
                // dropped.
                if (owner.I()) {
                    owner.r(changeInfo.value, false);
                }
                return;
        }
    }
}
