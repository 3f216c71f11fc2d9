/*
 * Defers one of three actions until invoke() runs, chosen by kind. Kind 0 calls openHouseInfo on
 * the HouseCardDetailsPresenter in first with the HouseCard in second. Kind 1 calls
 * notifyListeners on the EquipmentOrderStore in first with the EquipmentOrder in second. Any other
 * kind opens a read-only SQLite connection.
 */
package app.routelist.housecard;

import kotlin.Unit;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.equipment_sale.EquipmentOrder;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFragment;

import java.io.Serializable;

import app.repository.EquipmentOrderStore;

public final class StateTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Serializable second;

    public StateTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.first = obj;
        this.second = serializable;
    }

    @Override
    public final Object invoke() {
        Object obj = this.first;
        Serializable serializable = this.second;
        switch (this.kind) {
            case 0:
                ((HouseCardDetailsPresenter) obj).openHouseInfo((HouseCard) serializable);
                return Unit.INSTANCE;
            case 1:
                ((EquipmentOrderStore) obj).notifyListeners((EquipmentOrder) serializable);
                return Unit.INSTANCE;
            default:
                androidx.sqlite.SQLiteConnection connection = ((androidx.sqlite.SQLiteDriver) obj).open((String) serializable);
                androidx.sqlite.SQLite.execSQL(connection, "PRAGMA query_only = 1");
                return connection;
        }
    }
}
