/*
 * Room insert adapter for house comments that binds one HouseComment into an INSERT OR IGNORE, so
 * a row that breaks a constraint is skipped without an error.
 */
package app.routelist.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

public final class HouseCommentInsertOrIgnoreAdapter extends EntityInsertAdapter {
    @Override
    public final String createQuery() {
        // nullif binds an id of 0 as NULL instead of 0, which lets SQLite assign the key when id
        // is an integer primary key.
        return "INSERT OR IGNORE INTO `house_comments` (`id`,`house_id`,`comment`,`author`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        HouseComment houseComment = (HouseComment) entity;
        // Parameters are numbered from 1 in the order of the column list.
        statement.bindLong(1, houseComment.getId());
        statement.bindLong(2, houseComment.getHouseId());
        if (houseComment.getComment() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, houseComment.getComment());
        }
        if (houseComment.getAuthor() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, houseComment.getAuthor());
        }
        statement.bindLong(5, houseComment.getCreatedAt());
        // SQLite has no boolean type, so synced is stored as 1 or 0.
        statement.bindLong(6, houseComment.getSynced() ? 1 : 0);
    }
}
