/*
 * Connection callback that deletes by one id: kind 0 removes the house_comments row with that id,
 * and any other kind removes every house_info_filter row for that house id. Each call prepares,
 * binds, runs and closes its own statement, and it returns null.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class DeleteRowAction implements Function1 {
    public final int kind;
    public final long id;

    /**
     * The id comes first and the kind second, the reverse of the order of the fields.
     */
    public DeleteRowAction(long id, int kind) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final Object invoke(Object _connection) {
        try {
            switch (this.kind) {
                case 0:
                    long commentId = this.id;
                    SQLiteStatement stmt = ((SQLiteConnection) _connection).prepare("DELETE FROM house_comments WHERE id = ?");
                    try {
                        stmt.bindLong(1, commentId);
                        stmt.step();
                        return null;
                    } finally {
                        stmt.close();
                    }
                default:
                    long houseId = this.id;
                    SQLiteStatement stmt2 = ((SQLiteConnection) _connection).prepare("DELETE FROM house_info_filter WHERE house_id = ?");
                    try {
                        stmt2.bindLong(1, houseId);
                        stmt2.step();
                        return null;
                    } finally {
                        stmt2.close();
                    }
            }
        } catch (Throwable cause) {
            // Any failure leaves the method unwrapped, whether it is checked or not.
            throw rethrowUnchecked(cause);
        }
    }

    /**
     * At the call site T is inferred as RuntimeException, so the compiler accepts rethrowing a
     * checked Throwable. The method never returns, and its return type only lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable cause) throws T {
        throw (T) cause;
    }
}
