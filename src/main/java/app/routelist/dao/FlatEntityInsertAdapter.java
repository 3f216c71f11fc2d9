/*
 * Supplies Room with insert statements for flat comments, flats and flat states, picked by kind.
 * Unlike FlatAndInfoFilterInsertAdapter, the comment and flat inserts here use OR IGNORE, and the
 * third kind writes flat_state with OR REPLACE. bind fills placeholders in the column order of
 * createQuery, so the two switches must be changed together.
 */
package app.routelist.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.FlatState;

public final class FlatEntityInsertAdapter extends EntityInsertAdapter {
    // 0: flat comment, 1: flat, any other value: flat state
    public final int kind;

    public FlatEntityInsertAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        // The cast in each branch requires the entity type to match kind. A mismatch throws
        // ClassCastException before anything is bound.
        switch (this.kind) {
            case 0:
                FlatComment flatComment = (FlatComment) obj;
                sqlStatement.bindLong(1, flatComment.getId());
                sqlStatement.bindLong(2, flatComment.getFlatId());
                if (flatComment.getComment() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, flatComment.getComment());
                }
                if (flatComment.getAuthor() == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindText(4, flatComment.getAuthor());
                }
                sqlStatement.bindLong(5, flatComment.getCreatedAt());
                sqlStatement.bindLong(6, flatComment.getSynced() ? 1L : 0L);
                return;
            case 1:
                Flat flat = (Flat) obj;
                sqlStatement.bindLong(1, flat.getId());
                sqlStatement.bindLong(2, flat.getHouseId());
                // flat_id is a nullable number. A null Long is bound as SQL NULL, and any other
                // value is unboxed and bound as a long.
                if (flat.getFlatId() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, flat.getFlatId());
                }
                if (flat.getFlat() == null) {
                    sqlStatement.bindNull(4);
                    return;
                } else {
                    sqlStatement.bindText(4, flat.getFlat());
                    return;
                }
            default:
                FlatState flatState = (FlatState) obj;
                sqlStatement.bindLong(1, flatState.getId());
                sqlStatement.bindLong(2, flatState.getFlatId());
                // A null status becomes SQL NULL; otherwise its int value is widened to long.
                if (flatState.getStatus() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindLong(3, flatState.getStatus().intValue());
                }
                sqlStatement.bindLong(4, flatState.getCreatedAt());
                // synced is stored as 1 for true and 0 for false.
                sqlStatement.bindLong(5, flatState.getSynced() ? 1L : 0L);
                return;
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // With nullif, an id of 0 is sent as NULL. A nonzero id that already exists makes
                // OR IGNORE skip the row rather than overwrite it.
                return "INSERT OR IGNORE INTO `flat_comments` (`id`,`flat_id`,`comment`,`author`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 1:
                return "INSERT OR IGNORE INTO `flats` (`id`,`house_id`,`flat_id`,`flat`) VALUES (nullif(?, 0),?,?,?)";
            default:
                // flat_state uses OR REPLACE, so inserting a state whose id already exists
                // replaces that row with the new values.
                return "INSERT OR REPLACE INTO `flat_state` (`id`,`flat_id`,`status`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }
}
