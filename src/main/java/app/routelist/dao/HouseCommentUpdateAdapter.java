/*
 * Gives Room an UPDATE for house_comments that rewrites every column of the row whose id matches
 * the HouseComment passed to bind. Null comment or author values are written as SQL NULL.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

public final class HouseCommentUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        HouseComment houseComment = (HouseComment) obj;
        sqlStatement.bindLong(1, houseComment.getId());
        sqlStatement.bindLong(2, houseComment.getHouseId());
        if (houseComment.getComment() == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindText(3, houseComment.getComment());
        }
        if (houseComment.getAuthor() == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindText(4, houseComment.getAuthor());
        }
        sqlStatement.bindLong(5, houseComment.getCreatedAt());
        sqlStatement.bindLong(6, houseComment.getSynced() ? 1L : 0L);
        // The seventh placeholder is the WHERE id. Using the entity's id for both SET and WHERE
        // keeps the key unchanged, so a comment with id 5 only ever touches row 5.
        sqlStatement.bindLong(7, houseComment.getId());
    }

    @Override
    public final String createQuery() {
        // OR ABORT stops this statement and undoes its changes if a constraint fails.
        return "UPDATE OR ABORT `house_comments` SET `id` = ?,`house_id` = ?,`comment` = ?,`author` = ?,`created_at` = ?,`synced` = ? WHERE `id` = ?";
    }
}
