/*
 * Runs one of two actions: kind 0 checks that a holder's current target has a listener, and kind 1
 * moves a u_2 owner through pause and stop. The second action dispatches ON_PAUSE to the owner's
 * registry when owner.b is zero. It dispatches ON_STOP when owner.a is zero and the flag c is set.
 */
package app.tasks2;

import androidx.lifecycle.u_2;

import app.locationupdates.Holder;
import app.locationupdates.Target;

public final class LifecycleTask implements Runnable {

    public final int kind;

    public final Object target;

    /**
     * Always builds a kind 0 task for the holder.
     */
    public LifecycleTask(Holder holder, String str) {
        this.kind = 0;
        this.target = holder;
    }

    public LifecycleTask(u_2 targetProvider) {
        this.kind = 1;
        this.target = targetProvider;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final Target current = ((Holder)this.target).target;
                if (current != null) {
                    // fails if the listener is missing
                    current.listener.getClass();
                }
                return;
            }
            default: {
                u_2 owner = (u_2)this.target;
                int resumedCount = owner.b;
                androidx.lifecycle.n_2 registry = owner.f;
                // Pause is checked first, so a c set here lets the stop check below fire in the
                // same run. With b and a both zero and c false, ON_PAUSE and then ON_STOP are
                // dispatched and d becomes true. With b at 1 and c false, nothing happens.
                if (resumedCount == 0) {
                    owner.c = true;
                    registry.f(androidx.lifecycle.h.a_2.ON_PAUSE);
                }
                if (owner.a == 0 && owner.c) {
                    registry.f(androidx.lifecycle.h.a_2.ON_STOP);
                    owner.d = true;
                }
            }
        }
    }

}
