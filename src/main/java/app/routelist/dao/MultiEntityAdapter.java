/*
 * Serves three statements selected by type: type 0 updates a flat_comments row from a FlatComment,
 * type 1 updates a flats row from a Flat, and any other type deletes house_info_filter rows by
 * house id from a HouseInfoFilterEntity. createQuery and bind switch on the same type, so the
 * entity must match it. FlatCommentDaoImpl builds it with 0 and FlatDaoImpl builds it with 1.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

public final class MultiEntityAdapter extends EntityDeleteOrUpdateAdapter {
    // 0: flat comment update, 1: flat update, other: house info filter delete
    public final int type;

    public MultiEntityAdapter(int i) {
        this.type = i;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                return "UPDATE OR ABORT `flat_comments` SET `id` = ?,`flat_id` = ?,`comment` = ?,`author` = ?,`created_at` = ?,`synced` = ? WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `flats` SET `id` = ?,`house_id` = ?,`flat_id` = ?,`flat` = ? WHERE `id` = ?";
            default:
                // This deletes every house_info_filter row with the given house_id, not a single
                // row by its own id.
                return "DELETE FROM `house_info_filter` WHERE `house_id` = ?";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (this.type) {
            case 0:
                FlatComment comment = (FlatComment) entity;
                // Placeholders 1 and 7 both take the comment id, so the row is found by that id
                // and its id stays unchanged.
                statement.bindLong(1, comment.getId());
                statement.bindLong(2, comment.getFlatId());
                if (comment.getComment() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, comment.getComment());
                }
                if (comment.getAuthor() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, comment.getAuthor());
                }
                statement.bindLong(5, comment.getCreatedAt());
                // A true synced binds 1 and a false one binds 0; createdAt is bound as a long.
                statement.bindLong(6, comment.getSynced() ? 1 : 0);
                statement.bindLong(7, comment.getId());
                return;
            case 1:
                Flat flat = (Flat) entity;
                // The flat id fills both placeholder 1 and the WHERE placeholder 5, and flat_id
                // and flat bind NULL when they are null.
                statement.bindLong(1, flat.getId());
                statement.bindLong(2, flat.getHouseId());
                if (flat.getFlatId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, flat.getFlatId());
                }
                if (flat.getFlat() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, flat.getFlat());
                }
                statement.bindLong(5, flat.getId());
                return;
            default:
                statement.bindLong(1, ((HouseInfoFilterEntity) entity).getHouseId());
                return;
        }
    }
}
