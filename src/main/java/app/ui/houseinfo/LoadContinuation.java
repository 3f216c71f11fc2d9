/*
 * Bolts continuation that routes a finished task and the forceRefresh flag to one of four
 * handlers, chosen by kind.
 */
package app.ui.houseinfo;

import app.documents.contract.ApplicationRepository;
import kotlin.collections.EmptyList;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.ui.feature.equipment_sale.orders.EquipmentOrdersPresenter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter;
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter;
import com.evrevex.mobileagent.util.JsonStringUtils;
import kotlin.Unit;
import equipment.orders.EquipmentOrdersView;
import app.messages2.BaseMessage;
import app.routelist6.HouseStatsFinder;
import kotlin.jvm.internal.Intrinsics;
import app.application.logic.TariffsInteractor;
import bolts.Task;
import bolts.Continuation;

import java.util.List;

public final class LoadContinuation implements Continuation {
    
    public final int kind;
    public final Object target;
    public final boolean forceRefresh;
    
    /**
     * The parameters come in the order target, flag, kind, which differs from the order of the
     * fields.
     */
    public LoadContinuation(Object target, boolean forceRefresh, int i) {
        this.kind = i;
        this.target = target;
        this.forceRefresh = forceRefresh;
    }
    
    /**
     * Fixes kind at 1 for the equipment orders presenter.
     */
    public LoadContinuation(boolean forceRefresh, EquipmentOrdersPresenter presenter) {
        this.kind = 1;
        this.forceRefresh = forceRefresh;
        this.target = presenter;
    }
    
    @Override
    public final Object then(Task task) throws Exception {
        boolean forceRefresh = this.forceRefresh;
        Object target = this.target;
        
        switch (this.kind) {
            // kind 0: the house's loaded parts (HouseInfoPresenter.mapLoaded).
            case 0:
                return ((HouseInfoPresenter) target).mapLoaded(task, forceRefresh);

            case 1:
                return ((EquipmentOrdersPresenter) target).onOrdersLoaded(task, forceRefresh);
                
            case 2:
                // Kind 2 ignores target and filters the List taken from the task's result.
                List selectedCategoryTariffs = (List) task.getResult();
                return TariffsInteractor.filterPostpaidTariffs(selectedCategoryTariffs, forceRefresh);
                
            default:
                // Any kind other than 0 to 2 treats target as an ApplicationRepository. An
                // exception thrown by any handler propagates out of then.
                return ((app.documents.contract.ApplicationRepository) target).confirmCheck(task, forceRefresh);
        }
    }
}
