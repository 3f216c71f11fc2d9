package androidx.room;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for room-rxjava2's RxRoom (androidx.room:room-rxjava2 is not served on Maven Central):
 * only createSingle and createObservable, which the push SDK's database calls use. The block runs on
 * a connection of the database (a write in a transaction, or a read), on the subscribing thread;
 * createObservable runs it again each time one of the tables changes.
 */
public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(RoomDatabase database, boolean isReadOnly, boolean inTransaction, Function1<SQLiteConnection, T> block) {
        return Single.fromCallable(() -> DBUtil.performBlocking(database, isReadOnly, inTransaction, block));
    }

    public static <T> Observable<T> createObservable(RoomDatabase database, boolean inTransaction, String[] tableNames, Function1<SQLiteConnection, T> block) {
        Observable<Object> changes = Observable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    emitter.onNext(tables);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        });
        return changes.map(change -> DBUtil.performBlocking(database, true, inTransaction, block));
    }
}
