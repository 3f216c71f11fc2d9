package org.melvirex.sdk.utils;

import D0.ObjectHelper;
import c9.Flowable;
import c9.Observable;
import g9.Function;
import guarantee.DispatchingCallback;
import j9.ScalarCallable;
import rx.operators.ObservableEmpty;
import rx.operators.ObservableFlatMap;
import rx.operators.k_2;

/**
 * Flat-maps an observable with unbounded concurrency and the default buffer size.
 */
public final class FlatMapFunction implements Function {
    public int prefetch;

    @Override
    public final Object apply(Object o) throws Exception {
        Observable source = (Observable) o;
        DispatchingCallback mapper = new DispatchingCallback(12, this);
        int bufferSize = Flowable.a;
        // Concurrency is unbounded (Integer.MAX_VALUE), so this check always passes.
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // Shortcut for a scalar source. A null value means empty, so an empty observable is
        // returned. Otherwise the single value is mapped directly, with no flat-map machinery.
        if (source instanceof ScalarCallable) {
            Object value = ((ScalarCallable) source).call();
            if (value == null) {
                return ObservableEmpty.a;
            }
            return new k_2<>(value, mapper);
        }
        return new ObservableFlatMap<>(source, mapper, bufferSize);
    }
}
