/*
 * Adapts several unrelated one-argument callbacks to Function1. The int index fixed at
 * construction picks the branch, and target is the object that branch casts and works on. Each
 * branch casts the argument to the type it expects, so index, target and argument must match, or
 * invoke throws ClassCastException.
 */
package app.sdk.main;

import androidx.sqlite.SQLiteConnection;
import address.AddressFeaturesLoader;

import app.delivery.pickup.PresenterTask;

import app.listeners.TaskContinuation;

import app.routelist.dao.HouseCardDaoImpl;

import app.task.DispatchTask;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.sdk.main.MainPresenter;

import java.util.ArrayList;

import notifications.PresenterLambda;

import ru.rt.webcomponent.WebComponentSDK;

/**
 * Общая обёртка для нескольких лямбд; выполняемую ветку выбирает index.
 */
public final class WrappedCallback implements kotlin.jvm.functions.Function1 {

    public final int index;

    public final Object target;

    @Override
    public final Object invoke(Object obj) {
        // Indexes 0 and 3 return Unit after forwarding, 1 returns the DAO result and 2 returns a
        // Boolean, so callers must know which result shape their index produces.
        switch (this.index) {
            case 0: {
                ((MainPresenter) this.target).onUiStateChanged((WebComponentSDK.UiState) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 1:
                return HouseCardDaoImpl.readAll((HouseCardDaoImpl) this.target, (SQLiteConnection) obj);
            case 2: {
                PriceVersion priceVersion = (PriceVersion) obj;
                // areEqual is null-safe. With target 5, a version whose condition is 5 yields
                // true, while a null condition matches only a null target.
                return Boolean.valueOf(kotlin.jvm.internal.Intrinsics.areEqual(priceVersion.getCondition(), (Integer) this.target));
            }
            case 3: {
                ((DeliveryDevicesPresenter) this.target).showWarning((String) obj);
                return kotlin.Unit.INSTANCE;
            }
            // Every index other than 0 to 3, negatives included, lands here; the argument is
            // wrapped in v0.b_2 and handed to the PresenterLambda target.
            default: {
                D0.d_2 sqlStatement2 = (D0.d_2) obj;
                v0.b_2 reader = new v0.b_2(sqlStatement2);

                ((PresenterLambda) this.target).invoke(reader);
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public WrappedCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }
}
