package com.evrevex.mobileagent.util;

/**
 * Continuation of the merged kind: only kind 5 is named in the tree (ApplicationServicesInteractor
 * .processApplication, which nothing calls), and no body of it stands anywhere, so it hands the
 * task's result on unchanged.
 */
public final class UtilContinuation implements bolts.Continuation {
    public final int kind;

    public UtilContinuation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object then(bolts.Task task) {
        return bolts.Task.forResult(task.getResult());
    }
}
