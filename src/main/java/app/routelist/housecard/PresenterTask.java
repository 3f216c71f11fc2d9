/*
 * Defers one of two actions until invoke() runs, chosen by kind, and returns Unit either way. Kind
 * 0 calls openEntrances on the HouseCardDetailsPresenter in first with the HouseCard in second.
 * Any other kind removes the listener in second from the set in field e of the object reached
 * through first.
 */
package app.routelist.housecard;

import kotlin.Unit;

import T0.a_2$a;

import app.ui.FragmentScreen;

import com.evrevex.mobileagent.io.model.routelist.HouseCard;
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment;

import java.util.LinkedHashSet;

public final class PresenterTask implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PresenterTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((HouseCardDetailsPresenter) this.first).openEntrances((HouseCard) this.second);
                return Unit.INSTANCE;
            default:
                T0.b_2 controller = (T0.b_2) this.first;
                a_2$a listener = (a_2$a) this.second;
                U0.h tracker = controller.a;
                // The removal and the emptiness check run while holding the same monitor, so they
                // act as one step for any code that locks that object. g() runs only when this
                // call actually removed the listener and that left the set empty.
                synchronized (tracker.c) {
                    // the last removed listener stops the tracker
                    if (((LinkedHashSet) tracker.e).remove(listener) && ((LinkedHashSet) tracker.e).isEmpty()) {
                        tracker.g();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
