package app.routelist.dao;

import driver.Connection;
import driver.SqlStatement;
import functions.DbFunction;

/**
 * Deletes one flat comment by its id; a missing id changes nothing.
 */
public final class FlatCommentDeleteByIdQuery implements DbFunction {
    public final long commentId;

    public FlatCommentDeleteByIdQuery(long j) {
        this.commentId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlStatement prepare = ((Connection) obj).prepare("DELETE FROM flat_comments WHERE id = ?");
        try {
            long j = this.commentId;
            prepare.bindLong(1, j);
            // A single step runs the delete, and invoke returns null.
            prepare.step();
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
