/*
 * Turns a Single into an Observable: the Single's success value is mapped to an ObservableSource,
 * whose events then go downstream. A single FlatMapObserver serves first as the Single's observer
 * and then as the inner source's, and it holds whichever upstream Disposable is current, so one
 * dispose call reaches the active stage.
 */
package single.flatmap;

import common.CursorColumns;

import functions.Function;

import reactive.Observable;
import reactive.ObservableSource;
import reactive.Observer;
import reactive.SingleObserver;

import disposables.Disposable;

import disposal.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import singles.SingleSource;

public final class SingleFlatMap<T, R> extends Observable<R> {
    public final SingleSource source;
    public final Function mapper;

    public SingleFlatMap(SingleSource singleSource, Function function) {
        this.source = singleSource;
        this.mapper = function;
    }

    @Override
    public final void subscribeActual(Observer<? super R> observer) {
        // The same observer listens to the Single now and to the mapped source later.
        FlatMapObserver flatMapObserver = new FlatMapObserver(observer, this.mapper);
        // Downstream gets its Disposable before the Single is subscribed, so it can cancel even
        // the first stage.
        observer.onSubscribe(flatMapObserver);
        this.source.subscribe(flatMapObserver);
    }

    /**
     * The AtomicReference holds the current upstream: the Single's at first, then the inner
     * source's.
     */
    public static final class FlatMapObserver<T, R> extends AtomicReference<Disposable> implements Observer<R>, SingleObserver<T>, Disposable {
        public final Observer<? super R> downstream;
        public final Function mapper;

        public FlatMapObserver(Observer observer, Function function) {
            this.downstream = observer;
            this.mapper = function;
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void dispose() {
            // Disposes whichever upstream is current at that moment.
            DisposableHelper.dispose(this);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Called once by the Single and again by the inner source, each time putting that
            // source's Disposable in place.
            DisposableHelper.replace(this, disposable);
        }

        @Override
        public final void onNext(R value) {
            // Only the inner source emits items.
            this.downstream.onNext(value);
        }

        @Override
        public final void onError(Throwable error) {
            // Errors from the Single and from the inner source both end here.
            this.downstream.onError(error);
        }

        @Override
        public final void onSuccess(T value) {
            ObservableSource observableSource;
            try {
                // The mapper must return an ObservableSource, or the cast throws and the error
                // goes downstream.
                observableSource = (ObservableSource) this.mapper.apply(value);
            } catch (Throwable error) {
                // The error goes through CursorColumns.throwIfFatal before it is passed to
                // onError.
                CursorColumns.throwIfFatal(error);
                this.downstream.onError(error);
                return;
            }
            // This observer subscribes to the mapped source, whose onSubscribe then swaps in its
            // Disposable.
            observableSource.subscribe(this);
        }
    }
}
