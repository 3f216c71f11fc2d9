/*
 * Supplies INSERT OR REPLACE statements for one of two tables, chosen by kind: kind 0 writes
 * house_cards rows, and any other value writes house_documents rows. createQuery and bind switch
 * on the same field, so the entity passed must be a HouseCard for 0 and a HouseDocument otherwise,
 * or the cast throws ClassCastException. Because of OR REPLACE, a row that conflicts with an
 * existing one replaces it rather than being skipped.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityInsertAdapter;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

public final class HouseCardUpsertAdapter extends EntityInsertAdapter {
    // 0: house cards, other: house documents
    public final int kind;

    public HouseCardUpsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // For example, kind 0 gives the eight-column house_cards insert, while kind 1 or kind 5
        // gives the house_documents insert.
        switch (kind) {
            case 0:
                return "INSERT OR REPLACE INTO `house_cards` (`id`,`region`,`city_id`,`city_name`,`street_id`,`street_name`,`house_id`,`house`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // nullif(?, 0) turns a document id of 0 into NULL, while a nonzero id such as 7 is
                // written as is and replaces any conflicting row.
                return "INSERT OR REPLACE INTO `house_documents` (`id`,`remote_id`,`house_id`,`house_entrance`,`path`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                HouseCard houseCard = (HouseCard) entity;
                // Card ids are bound without nullif, so 0 is written as 0.
                statement.bindLong(1, houseCard.getId());
                if (houseCard.getRegion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, houseCard.getRegion());
                }
                if (houseCard.getCityId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, houseCard.getCityId());
                }
                if (houseCard.getCityName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, houseCard.getCityName());
                }
                if (houseCard.getStreetId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, houseCard.getStreetId());
                }
                if (houseCard.getStreetName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, houseCard.getStreetName());
                }
                if (houseCard.getHouseId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, houseCard.getHouseId());
                }
                if (houseCard.getHouse() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, houseCard.getHouse());
                }
                // The break keeps the house card branch from falling into the document binding.
                break;
            default:
                // remote_id and path are nullable and bind NULL when absent, while house_id and
                // house_entrance are always bound as longs.
                HouseDocument houseDocument = (HouseDocument) entity;
                statement.bindLong(1, houseDocument.getId());
                if (houseDocument.getRemoteId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, houseDocument.getRemoteId());
                }
                statement.bindLong(3, houseDocument.getHouseId());
                statement.bindLong(4, houseDocument.getHouseEntrance());
                if (houseDocument.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, houseDocument.getPath());
                }
                break;
        }
    }
}
