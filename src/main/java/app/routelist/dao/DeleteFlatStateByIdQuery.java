/*
 * Deletes the flat_state row whose id equals the held id when run with an SQLiteConnection, and
 * returns null because the delete yields no value.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

public final class DeleteFlatStateByIdQuery implements kotlin.jvm.functions.Function1 {
    public final long id;

    public DeleteFlatStateByIdQuery(long id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object connection) {
        String sql = "DELETE FROM flat_state WHERE id = ?";
        SQLiteStatement stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
            stmt.bindLong(1, id);
            stmt.step();
            return null;
        } finally {
            // The statement is closed even if binding or stepping throws.
            stmt.close();
        }
    }
}
