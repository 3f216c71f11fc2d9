/*
 * Wraps one of two presenter actions as a no-argument Kotlin function returning Unit. Type 0 sends
 * the payload as a PickupPoint result from a PickupPointDetailsPresenter, and every other type
 * opens house work for the payload as a HouseCard on a HouseCardDetailsPresenter. The presenter
 * and payload must match the type's casts, or invoke throws ClassCastException.
 */
package app.ui.dispatch;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.delivery.PickupPoint;
import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details.PickupPointDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkFragment;

import java.io.Serializable;

public final class ActionCallback implements Function0 {
    public final int type;
    public final BasePresenter presenter;
    public final Serializable payload;

    public ActionCallback(BasePresenter presenter, Serializable payload, int type) {
        this.type = type;
        this.presenter = presenter;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {

        BasePresenter p = presenter;
        Object obj1 = payload;

        switch (type) {
            // Listed first, but taken only for types other than 0.
            default:
                ((HouseCardDetailsPresenter) p).openHouseWork((HouseCard) obj1);
                return Unit.INSTANCE;
            case 0:
                ((PickupPointDetailsPresenter) p).sendResult((PickupPoint) obj1);
                return Unit.INSTANCE;
        }
    }
}
