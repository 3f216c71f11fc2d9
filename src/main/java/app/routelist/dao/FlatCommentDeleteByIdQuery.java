/*
 * Deletes the one flat comment row with the given id when run as a function over an open
 * SQLiteConnection. The prepared statement is closed whether or not the step succeeds, and the
 * function returns null.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class FlatCommentDeleteByIdQuery implements Function1 {
    public final long commentId;

    public FlatCommentDeleteByIdQuery(long j) {
        this.commentId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM flat_comments WHERE id = ?");
        try {
            long j = this.commentId;
            prepare.bindLong(1, j);
            prepare.step();
            return null;
        } catch (Throwable th) {
            // sneakyThrow rethrows the original Throwable unchanged, checked or not, because
            // invoke cannot declare checked exceptions. The finally block still closes the
            // statement first.
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
