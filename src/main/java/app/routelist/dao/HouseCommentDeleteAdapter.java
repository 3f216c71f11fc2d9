/*
 * Gives Room a delete statement for house_comments. bind matches the row by the HouseComment's id
 * alone and ignores its other fields.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

public final class HouseCommentDeleteAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        sqlStatement.bindLong(1, ((HouseComment) obj).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `house_comments` WHERE `id` = ?";
    }
}
