/*
 * Turns a source flowable into a flat-mapped one whose mapper is a DispatchingCallback bound to
 * this object, with one value serving as both the concurrency limit and the buffer size.
 */
package org.melvirex.sdk.utils;

import D0.ObjectHelper;
import c9.Flowable;
import dispatch.DispatchingCallback;
import g9.Function;
import j9.ScalarCallable;
import m9.FlowableEmpty;
import m9.FlowableFlatMap;
import m9.i_2;

/**
 * Flat-maps a flowable using the default buffer size as concurrency and buffer size.
 */
public final class ObservableFlatMapFunction implements Function {
    public int prefetch = 0;

    @Override
    public final Object apply(Object o) throws Exception {
        Flowable source = (Flowable) o;
        DispatchingCallback mapper = new DispatchingCallback(16, this);
        int bufferSize = Flowable.a;
        ObjectHelper.verifyPositive(bufferSize, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // A scalar source skips the merging operator: a null value returns the empty flowable;
        // otherwise the value and mapper are wrapped directly.
        if (source instanceof ScalarCallable) {
            Object value = ((ScalarCallable) source).call();
            if (value == null) {
                return FlowableEmpty.b;
            }
            return new i_2<>(value, mapper);
        }
        return new FlowableFlatMap<>(source, mapper, bufferSize, bufferSize);
    }
}
