package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;

/**
 * OR REPLACE removes a conflicting row and writes the new one. Every column comes from the entity,
 * nulls included.
 */
public final class HouseCardUpsertAdapter extends K6.Y2_2 {
    // 0: house cards, other: house documents
    public final int kind;

    public HouseCardUpsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String f() {
        switch (kind) {
            case 0:
                // Same columns and order as HouseCardInsertAdapter; only the conflict rule
                // differs.
                return "INSERT OR REPLACE INTO `house_cards` (`id`,`region`,`city_id`,`city_name`,`street_id`,`street_name`,`house_id`,`house`) VALUES (?,?,?,?,?,?,?,?)";
            default:
                // nullif turns a document id of 0 into NULL.
                return "INSERT OR REPLACE INTO `house_documents` (`id`,`remote_id`,`house_id`,`house_entrance`,`path`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    @Override
    public final void e(D0.d_2 statement, Object entity) {
        switch (kind) {
            case 0:
                HouseCard houseCard = (HouseCard) entity;
                statement.p(1, houseCard.getId());
                if (houseCard.getRegion() == null) {
                    statement.v(2);
                } else {
                    statement.Y(2, houseCard.getRegion());
                }
                if (houseCard.getCityId() == null) {
                    statement.v(3);
                } else {
                    statement.p(3, houseCard.getCityId());
                }
                if (houseCard.getCityName() == null) {
                    statement.v(4);
                } else {
                    statement.Y(4, houseCard.getCityName());
                }
                if (houseCard.getStreetId() == null) {
                    statement.v(5);
                } else {
                    statement.p(5, houseCard.getStreetId());
                }
                if (houseCard.getStreetName() == null) {
                    statement.v(6);
                } else {
                    statement.Y(6, houseCard.getStreetName());
                }
                if (houseCard.getHouseId() == null) {
                    statement.v(7);
                } else {
                    statement.p(7, houseCard.getHouseId());
                }
                if (houseCard.getHouse() == null) {
                    statement.v(8);
                } else {
                    statement.Y(8, houseCard.getHouse());
                }
                break;
            default:
                HouseDocument houseDocument = (HouseDocument) entity;
                // The id is bound even when it is 0; the SQL turns that into NULL.
                statement.p(1, houseDocument.getId());
                if (houseDocument.getRemoteId() == null) {
                    statement.v(2);
                } else {
                    statement.Y(2, houseDocument.getRemoteId());
                }
                // house_id and house_entrance are always bound directly, with no null branch.
                statement.p(3, houseDocument.getHouseId());
                statement.p(4, houseDocument.getHouseEntrance());
                if (houseDocument.getPath() == null) {
                    statement.v(5);
                } else {
                    statement.Y(5, houseDocument.getPath());
                }
                break;
        }
    }
}
