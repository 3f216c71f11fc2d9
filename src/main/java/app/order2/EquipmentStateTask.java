/*
 * Continuation steps around loading an application and its order info. Kind 0 unpacks a Pair into
 * the two shared holders, kind 1 reads those holders to build the equipment state for the desired
 * type, and other kinds unpack order settings in the same way. The holders are the state shared
 * between steps, so a kind 0 step must fill applicationHolder and orderInfoHolder before a kind 1
 * step reads them. Kind 1 ignores its own input task.
 */
package app.order2;

import app.holder.ResultHolder;
import android.util.Pair;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSettings;
import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.io.model.equipment.EquipmentType;
import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.Predicate2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class EquipmentStateTask implements bolts.Continuation {
    public final int kind;
    /**
     * Written by kind 0 and by the other kinds; kind 1 casts its value to NewApplication.
     */
    public final ResultHolder applicationHolder;
    public final ResultHolder orderInfoHolder;

    public EquipmentStateTask(ResultHolder applicationHolder, ResultHolder orderInfoHolder, int kind) {
        this.kind = kind;
        this.applicationHolder = applicationHolder;
        this.orderInfoHolder = orderInfoHolder;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (this.kind) {
            case 0:
                {
                    // The Pair's first element is the application and its second the order info;
                    // both are cached in the holders, and the application becomes the result.
                    NewApplication application = (NewApplication) ((Pair) task.getResult()).first;
                    applicationHolder.value = application;
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).second;
                    this.orderInfoHolder.value = orderInfo;
                    return application;
                }
            case 1:
                {
                    NewApplication application = (NewApplication) applicationHolder.value;
                    boolean inEditMode = application.isInEditMode();
                    ArrayList<EquipmentType> equipmentTypes = new ArrayList<>();
                    EquipmentType desiredType = EquipmentType.DESIRED;
                    equipmentTypes.add(desiredType);
                    HashMap<EquipmentType, Boolean> changeable = new HashMap<>();
                    // In edit mode the desired equipment stays changeable only while no
                    // selected-service order satisfies locksDesiredEquipment. Otherwise it is
                    // changeable when the value in orderInfoHolder is a non-empty collection.
                    if (inEditMode) {
                        List<Order> orders = application.getOrdersForSelectedServices();
                        Predicate2 predicate = EquipmentStateTask::locksDesiredEquipment;
                        Iterable iterable = (Collection) orders;
                        // Index of the first matching order, or -1 when none matches
                        int index;
                        // Leaving the block by break keeps the position of the first match, while
                        // finishing the loop or a null list falls through to -1. Example: orders
                        // whose remote ids are null, null, set give index 2, so changeable is
                        // false.
                        l1: {
                            if (iterable != null) {
                                index = 0;
                                for (Object item : iterable) {
                                    if (predicate.test(item)) {
                                        break l1;
                                    }
                                    index++;
                                }
                            }
                            index = -1;
                        }
                        changeable.put(desiredType, !(index != -1));
                    } else {
                        changeable.put(desiredType, CollectionUtils.isNotEmpty((Collection) orderInfoHolder.value));
                    }
                    // The state covers only the DESIRED type, with the changeable flag computed
                    // above.
                    EquipmentState state = new EquipmentState(equipmentTypes);
                    state.setChangeable(changeable);
                    return state;
                }
            default:
                {
                    // Same unpacking as kind 0, but the first element is OrderSettings and the
                    // whole Pair is passed on.
                    OrderSettings settings = (OrderSettings) ((Pair) task.getResult()).first;
                    applicationHolder.value = settings;
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).second;
                    this.orderInfoHolder.value = orderInfo;
                    return (Pair) task.getResult();
                }
        }
    }

    /**
     * An order of the selected services that the other system already holds (it has a remote id):
     * the desired equipment is then no longer changed here. ViewFinder(16), which the step named,
     * is in no file; this is the guess from its caller.
     */
    public static boolean locksDesiredEquipment(Object order) {
        return ((Order) order).getRemoteId() != null;
    }
}
