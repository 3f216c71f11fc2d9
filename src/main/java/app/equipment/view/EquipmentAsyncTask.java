/*
 * Serves as a bolts continuation that runs one of three follow-up steps after a task, chosen by
 * kind. Kind 0 hands the task and flag to EquipmentPresenter.showState. Kind 1 deletes the remote
 * files of the house documents in the task's result. Other kinds sync the houses from a
 * GetHousesInfoRequest response through RouteListManager. The target's type must match the kind.
 */
package app.equipment.view;

import app.routelist6.RouteListHouseRepository;
import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.net.entity.DeleteFileRequest;
import com.evrevex.mobileagent.net.entity.routelist.GetHousesInfoRequest;
import com.evrevex.mobileagent.ui.feature.equipment.EquipmentPresenter;

import java.util.ArrayList;
import java.util.List;

public final class EquipmentAsyncTask implements bolts.Continuation {
    // 0: equipment state loaded, 1: delete house documents, other: sync loaded houses
    public final int kind;
    public final Object target;
    /**
     * For kind 0 it is passed on to showState; for kind 1 it decides whether any deletion happens.
     */
    public final boolean flag;

    public EquipmentAsyncTask(Object object, boolean bl, int n) {
        kind = n;
        target = object;
        flag = bl;
    }

    @Override
    public final Object then(bolts.Task task) {
        switch (kind) {
            case 0: {
                return ((EquipmentPresenter) this.target).showState(task, flag);
            }
            case 1: {
                RouteListHouseRepository routeListHouseRepository = (RouteListHouseRepository) this.target;
                bolts.Task result;
                // When the flag is false, an already completed null task is returned, so the chain
                // goes on without deleting anything.
                if (flag) {
                    ArrayList<bolts.Task> deletions = new ArrayList<>();
                    for (HouseDocument document : (List<HouseDocument>) task.getResult()) {
                        // Each document's remote id is parsed as a long; a non-numeric id throws
                        // NumberFormatException.
                        DeleteFileRequest deleteFileRequest = new DeleteFileRequest(Long.parseLong(document.getRemoteId()));
                        deletions.add(routeListHouseRepository.provider.execute(deleteFileRequest, null).makeVoid());
                    }
                    // whenAll finishes once every deletion has finished, and faults if any
                    // deletion fails; an empty result list finishes at once.
                    result = bolts.Task.whenAll(deletions);
                } else {
                    result = bolts.Task.forResult(null);
                }
                return result;
            }
            default:
                // onSuccessTask runs the next step only if the sync succeeded, and gives it the
                // original task.
                return ((RouteListManager) this.target).syncHouses((List) ((GetHousesInfoRequest.Response) task.getResult()).getResult()).onSuccessTask(new ResultContinuation(26, task));
        }
    }

    /**
     * Fixes kind 2, which sends then() to the house sync branch.
     */
    public EquipmentAsyncTask(boolean bl, RouteListManager routeListManager) {
        kind = 2;
        flag = bl;
        target = routeListManager;
    }
}
