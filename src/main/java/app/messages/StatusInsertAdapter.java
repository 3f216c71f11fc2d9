/*
 * Gives Room the insert statement for a status row and binds the entity's name as its only
 * parameter.
 */
package app.messages;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import entities.StatusEntity;

public final class StatusInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        StatusEntity statusEntity = (StatusEntity) entity;
        statement.bindLong(1, statusEntity.name);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of failing the insert.
        return "INSERT OR IGNORE INTO `status` (`name`) VALUES (?)";
    }
}
