/*
 * Single task class whose kind field chooses one of three actions, all run from f with the same
 * callback. The holder and payload are untyped and are cast by kind, so a caller must pair them
 * correctly or f throws ClassCastException. Kind 0 asks SubscriptionLogContext for a Huawei token,
 * kind 1 starts a coroutine with the payload, and every other kind updates device info through
 * SubscribeRepository.
 */
package app.push;

import H9.h;

import c9.m_2;

import ca.D_2;
import ca.Q_2;
import ca.w_2;


import org.melvirex.sdk.model.subscription.Subscription;

import pushsdk.core.SubscribeRepository;

import booleans.B_2;

public final class PushTokenTask implements m_2 {
    public final int kind;
    public final Object holder;
    public final Object payload;

    /**
     * kind chooses the branch in f; holder is the receiver and payload the argument for that
     * branch.
     */
    public PushTokenTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.holder = obj;
        this.payload = obj2;
    }

    @Override
    public final void f(p9.a_2.a_3 callback) {
        // Only 0 and 1 are matched explicitly; any other value, such as 2, falls to default.
        switch (this.kind) {
            case 0:
                ((SubscriptionLogContext) this.holder).getToken(callback, (String) this.payload);
                return;
            case 1:
                H9.g_2 coroutineContext = (H9.g_2) this.holder;
                H9.g_2 newContext = w_2.a(h.a, coroutineContext, true);
                la.c_2 dispatcher = Q_2.a;
                // Falls back to the default dispatcher when the context has no interceptor
                H9.g_2 combinedContext = newContext != dispatcher && newContext.u(H9.f_2.a_2.a) == null ? newContext.h0(dispatcher) : newContext;
                ca.a_2 coroutine = new ka.c_2<>(combinedContext, callback);
                // The cancellable wrapper is attached to the callback before o0 starts, so it is
                // in place before any work runs.
                ka.a_2 cancellable = new ka.a_2(coroutine);
                h9.c_2.i(callback, new h9.a_2(cancellable));
                coroutine.o0(D_2.DEFAULT, coroutine, (B_2) this.payload);
                return;
            default:
                ((SubscribeRepository) this.holder).updateDeviceInfo(callback, (Subscription) this.payload);
                return;
        }
    }
}
