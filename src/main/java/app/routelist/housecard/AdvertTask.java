/*
 * Defers one of two actions until invoke() runs, chosen by kind. Kind 0 calls openAdvertising on
 * the HouseCardDetailsPresenter in first with the HouseCard in second and returns Unit. Any other
 * kind opens a connection on the SQLiteDriver in first, with second cast to a String, and returns
 * that connection.
 */
package app.routelist.housecard;

import kotlin.Unit;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;

import java.io.Serializable;

public final class AdvertTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Serializable second;

    public AdvertTask(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.first = obj;
        this.second = serializable;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((HouseCardDetailsPresenter) this.first).openAdvertising((HouseCard) this.second);
                return Unit.INSTANCE;
            default:
                return ((androidx.sqlite.SQLiteDriver) this.first).open((String) this.second);
        }
    }
}
