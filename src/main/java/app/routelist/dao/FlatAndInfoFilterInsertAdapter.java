/*
 * Supplies Room with insert statements for three tables. The kind value fixed at construction
 * picks both the SQL text and how the entity's fields are bound. Room prepares the statement from
 * createQuery and then calls bind once for each entity. The entity passed in must therefore match
 * kind, or the cast in bind throws ClassCastException before anything is bound. Flat comments and
 * flats are written with INSERT OR REPLACE, and house info filters with INSERT OR IGNORE.
 */
package app.routelist.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

public final class FlatAndInfoFilterInsertAdapter extends EntityInsertAdapter {
    // 0: flat comment, 1: flat, any other value: house info filter
    public final int kind;

    /**
     * HouseInfoFilterDaoImpl passes 2 here. Any value other than 0 or 1 selects the house info
     * filter branch in both switches.
     */
    public FlatAndInfoFilterInsertAdapter(int i) {
        this.kind = i;
    }

    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        // Positions bound here follow the column order of the matching createQuery string.
        // Nullable text and numbers are bound as SQL NULL rather than skipped, so every
        // placeholder of the chosen statement is filled.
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
                // The boolean is stored as 1 for true and 0 for false.
                sqlStatement.bindLong(6, flatComment.getSynced() ? 1L : 0L);
                return;
            case 1:
                Flat flat = (Flat) obj;
                sqlStatement.bindLong(1, flat.getId());
                sqlStatement.bindLong(2, flat.getHouseId());
                // A null Long flat id is bound as SQL NULL. Calling bindLong on it would fail on
                // unboxing.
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
                HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
                sqlStatement.bindLong(1, houseInfoFilterEntity.getHouseId());
                if (houseInfoFilterEntity.getJson() == null) {
                    sqlStatement.bindNull(2);
                    return;
                } else {
                    sqlStatement.bindText(2, houseInfoFilterEntity.getJson());
                    return;
                }
        }
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                // nullif sends an id of 0 as NULL, which lets SQLite choose the key when id is the
                // integer primary key. An id of 42 is written as 42, and OR REPLACE overwrites any
                // row that already holds it.
                return "INSERT OR REPLACE INTO `flat_comments` (`id`,`flat_id`,`comment`,`author`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `flats` (`id`,`house_id`,`flat_id`,`flat`) VALUES (nullif(?, 0),?,?,?)";
            default:
                // OR IGNORE keeps the existing row when the insert hits a uniqueness conflict.
                // HouseInfoFilterInsertAdapter holds the replacing form for the same table.
                return "INSERT OR IGNORE INTO `house_info_filter` (`house_id`,`json`) VALUES (?,?)";
        }
    }
}
