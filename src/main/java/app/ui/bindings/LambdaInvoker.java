/*
 * Adapts four unrelated callbacks to one Kotlin Function1. The constructor fixes an id and a
 * target, and invoke switches on the id, casts the target and the argument to the types that
 * branch expects, and returns either Unit or a Boolean.
 */
package app.ui.bindings;

import kotlin.Unit;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodFragment;
import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter;
import com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter;
import com.evrevex.mobileagent.util.DateUtils;

import app.delivery3.DeliveryInfoHolder;
import app.lockpin.LockPinState;
import app.lockpin.PinMode;
import app.routelist.housecard.HouseDetailsTaskContinuation;

// Single-argument function shared by several screens; the id selects the body.
public final class LambdaInvoker implements kotlin.jvm.functions.Function1 {
    public final int id;
    public final Object target;

    public LambdaInvoker(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Object obj2 = this.target;
        // Each id must be paired with a matching target type, or a ClassCastException surfaces
        // inside invoke; every id other than 0, 1 or 2 falls to the lock-pin branch.
        switch (i) {
            case 0:
                Unit it = (Unit) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                UserInfoPresenter userInfoPresenter = (UserInfoPresenter) obj2;
                // The Unit argument carries no data; it only triggers a re-render of whatever
                // state the presenter currently holds.
                UserInfoPresenter.UserInfoState userInfoState = userInfoPresenter.getState();
                userInfoPresenter.renderState(userInfoState);
                return Unit.INSTANCE;
            case 1:
                PriceVersion it2 = (PriceVersion) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                // Works as a filter predicate: areEqual is null-safe, so a null target Integer
                // matches only a null condition.
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(it2.getCondition(), (Integer) obj2));
            case 2:
                ((DeliveryPeriodFragment) obj2).getPresenter().onDeliveryDateSelected(obj);
                return Unit.INSTANCE;
            default:
                LockPinState it3 = (LockPinState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it3, "it");
                ((LockPinPresenter) obj2).onPinCodeError(it3);
                return Unit.INSTANCE;
        }
    }
}
