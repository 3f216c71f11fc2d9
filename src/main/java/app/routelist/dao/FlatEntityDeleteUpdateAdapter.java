/*
 * Gives Room delete and update statements for flat entities, with the SQL and bindings chosen by
 * kind. Kind 0 deletes a flat comment by id, kind 1 deletes a flat by id, and any other kind
 * updates a flat state row. Room prepares createQuery and calls bind for each entity, so the
 * entity passed must match kind.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

public final class FlatEntityDeleteUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    // 0: delete flat comment, 1: delete flat, any other value: update flat state
    public final int kind;

    public FlatEntityDeleteUpdateAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        switch (this.kind) {
            case 0:
                // The delete branches bind only the id. The other fields of the entity play no
                // part in which row is removed.
                sqlStatement.bindLong(1, ((FlatComment) obj).getId());
                return;
            case 1:
                sqlStatement.bindLong(1, ((Flat) obj).getId());
                return;
            default:
                FlatState flatState = (FlatState) obj;
                sqlStatement.bindLong(1, flatState.getId());
                sqlStatement.bindLong(2, flatState.getFlatId());
                // A null status is bound as SQL NULL; otherwise its int value is bound.
                if (flatState.getStatus() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, flatState.getStatus().intValue());
                }
                sqlStatement.bindLong(4, flatState.getCreatedAt());
                sqlStatement.bindLong(5, flatState.getSynced() ? 1L : 0L);
                // The id is bound twice, once as the new value and once in the WHERE clause. The
                // row is matched by its own id and keeps its key, and a state whose id has no row
                // changes nothing.
                sqlStatement.bindLong(6, flatState.getId());
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `flat_comments` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `flats` WHERE `id` = ?";
            default:
                // OR ABORT makes a constraint failure abort this statement and undo its changes.
                return "UPDATE OR ABORT `flat_state` SET `id` = ?,`flat_id` = ?,`status` = ?,`created_at` = ?,`synced` = ? WHERE `id` = ?";
        }
    }
}
