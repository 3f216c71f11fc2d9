/*
 * Gives Room an UPDATE for house_info_filter that rewrites the json of the row keyed by the
 * entity's house id. A null json is written as SQL NULL.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;

public final class HouseInfoFilterUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
        sqlStatement.bindLong(1, houseInfoFilterEntity.getHouseId());
        if (houseInfoFilterEntity.getJson() == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindText(2, houseInfoFilterEntity.getJson());
        }
        // The house id fills both the SET and the WHERE placeholder, so the key stays the same.
        // For example, house 7 updates only the row with house_id 7.
        sqlStatement.bindLong(3, houseInfoFilterEntity.getHouseId());
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `house_info_filter` SET `house_id` = ?,`json` = ? WHERE `house_id` = ?";
    }
}
