package app.dao;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.HouseCommentDaoImpl;

/**
 * Query chosen by {@code type}: 0 deletes an offline order by id, 1 loads the flats of a house,
 * any other value loads the comments of a house, newest first.
 */
public final class OfflineStorageQuery implements Function1 {
    public final int type;
    public final long id;

    /**
     * The arguments come as (id, type), the reverse of the field order.
     */
    public OfflineStorageQuery(long id, int type) {
        this.type = type;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        // Type 0 leaves the switch and returns null; the two loading branches always return a
        // list.
        switch (this.type) {
            case 0:
                OrderContactDao_Impl.deleteOrderOn((SQLiteConnection) obj, this.id);
                break;
            case 1:
                return FlatDaoImpl.readByHouseId((SQLiteConnection) obj, this.id);
            default:
                return HouseCommentDaoImpl.readByHouseId((SQLiteConnection) obj, this.id);
        }
        // Reached only after the delete branch.
        return null;
    }
}
