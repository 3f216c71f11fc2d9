/*
 * Bolts continuation that runs one of two steps depending on kind, using up to four untyped
 * arguments p1 to p4 whose meaning changes with kind. Kind 0 hands the task and the remaining
 * arguments to a DeviceOrderFragment held in p1. Any other kind builds a save-order request from
 * the task's OrderWrapperBean and the result holders in p2 to p4.
 */
package app.ui;

import com.evrevex.mobileagent.io.bean.OrderWrapperBean;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.directory.StateDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

import java.util.List;

import app.holder.ResultHolder;
import app.repository.ApplicationRepository;
import bolts.Task;
import bolts.Continuation;

public final class ApplicationTask implements Continuation {
    /**
     * Selects the branch in then(): 0 forwards to the fragment, and every other value runs the
     * save-order mapping.
     */
    public final int kind;

    /**
     * Untyped arguments; callers must pass objects that match the casts of the chosen branch, or
     * then() throws ClassCastException.
     */
    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;

    public ApplicationTask(Object p1, Object p2, Object p3, Object p4, int kind) {
        this.kind = kind;
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
    }

    @Override
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 0:
                return ((DeviceOrderFragment) p1).onConditionsLoaded(task, p2, p3, p4);

            default:
                ApplicationRepository thatA = (ApplicationRepository) p1;
                OrderWrapperBean orderWrapperBean = (OrderWrapperBean) task.getResult();
                ResultHolder<OrderInfoResponse> orderInfoResponseResultHolder = (ResultHolder<OrderInfoResponse>) p2;
                ResultHolder<OrderSettings> orderSettingsResultHolder = (ResultHolder<OrderSettings>) p3;
                // The payment total comes from the NewApplication held in p4, so that holder's
                // value must be set before this runs.
                Pay pay = ((ResultHolder<NewApplication>) p4).value.getTotal();
                // Looks up the state entry whose code matches the RequiredDialClientAndSetDate
                // item type; it is passed to the mapper with the other inputs.
                StateDirectory stateDirectory = orderInfoResponseResultHolder.value.getStateByCode(StateDirectory.ItemType.RequiredDialClientAndSetDate.getItemCode());
                // The mapper is fetched from the global app component on every call instead of
                // being passed in.
                return ((app.mapping2.OrderMapper) app.AppComponentHolder.component.orderDataMapperProvider.get()).buildSaveOrder(orderWrapperBean, orderInfoResponseResultHolder.value, orderSettingsResultHolder.value, pay, stateDirectory);
        }
    }
}
