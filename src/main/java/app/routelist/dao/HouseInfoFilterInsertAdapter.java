package app.routelist.dao;

import adapter.DateConverter;

import driver.SqlStatement;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

/**
 * Writes the filter of a house, replacing any stored row with the same key.
 */
public final class HouseInfoFilterInsertAdapter extends DateConverter {
    @Override
    public final void bind(SqlStatement sqlStatement, Object obj) {
        HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
        sqlStatement.bindLong(1, houseInfoFilterEntity.getHouseId());
        if (houseInfoFilterEntity.getJson() == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, houseInfoFilterEntity.getJson());
        }
    }

    @Override
    public final String insertSql() {
        // house_id is bound as is, with no nullif, so 0 is stored as a real key.
        return "INSERT OR REPLACE INTO `house_info_filter` (`house_id`,`json`) VALUES (?,?)";
    }
}
