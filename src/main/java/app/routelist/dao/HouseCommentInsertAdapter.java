/*
 * Gives Room an insert for house_comments. createQuery supplies the SQL, and bind fills its six
 * placeholders from a HouseComment in column order. A null comment or author is bound as SQL NULL,
 * and synced is stored as 1 or 0.
 */
package app.routelist.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

public final class HouseCommentInsertAdapter extends EntityInsertAdapter {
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
    }

    @Override
    public final String createQuery() {
        // With nullif, id 0 becomes NULL so SQLite can choose the key when id is the integer
        // primary key. An existing id is overwritten, because OR REPLACE swaps in the new row.
        return "INSERT OR REPLACE INTO `house_comments` (`id`,`house_id`,`comment`,`author`,`created_at`,`synced`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }
}
