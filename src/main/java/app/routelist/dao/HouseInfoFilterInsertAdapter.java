/*
 * Gives Room an INSERT OR REPLACE for house_info_filter. bind writes the house id and the json
 * text, and binds SQL NULL when json is null. A row that conflicts is replaced by the new values.
 */
package app.routelist.dao;

import androidx.room.EntityInsertAdapter;

import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

public final class HouseInfoFilterInsertAdapter extends EntityInsertAdapter {
    @Override
    public final void bind(SQLiteStatement sqlStatement, Object obj) {
        HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
        sqlStatement.bindLong(1, houseInfoFilterEntity.getHouseId());
        if (houseInfoFilterEntity.getJson() == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindText(2, houseInfoFilterEntity.getJson());
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `house_info_filter` (`house_id`,`json`) VALUES (?,?)";
    }
}
