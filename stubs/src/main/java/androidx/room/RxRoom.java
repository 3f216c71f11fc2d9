package androidx.room;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for room-rxjava2's RxRoom (androidx.room:room-rxjava2 is not served on Maven Central):
 * only createSingle, which the push SDK's database calls use. Each subscription runs the block on a
 * connection of the database (a write in a transaction, or a read), on the subscribing thread.
 */
public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(RoomDatabase database, boolean isReadOnly, boolean inTransaction, Function1<SQLiteConnection, T> block) {
        return Single.fromCallable(() -> DBUtil.performBlocking(database, isReadOnly, inTransaction, block));
    }
}
