/*
 * Continuation run after a house advertising form is saved: on a true result it starts a refresh
 * chain for that house, otherwise it ends with a null result. The refresh updates the house in the
 * background, then runs a service-list step told whether the form was new, then syncs the house
 * and maps the final result.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm;

import app.listeners.ResultMapper;
import app.order2.ServiceListFunction;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.HouseUpdateCall;
import bolts.Task;
import bolts.Continuation;

import app.holder.ResultHolder;

import kotlin.jvm.internal.Intrinsics;


public final class HouseAdvertisingSaveAction implements Continuation {
    public final RouteListHouseRepository presenter;
    public final ResultHolder resultHolder;
    public final String houseIdText;
    public final int typeId;
    public final HouseAdvertisingForm form;

    public HouseAdvertisingSaveAction(RouteListHouseRepository presenter, ResultHolder resultHolder, String houseIdText, int typeId, HouseAdvertisingForm form) {
        this.presenter = presenter;
        this.resultHolder = resultHolder;
        this.houseIdText = houseIdText;
        this.typeId = typeId;
        this.form = form;
    }

    @Override
    public final Object then(Task task) {
        RouteListHouseRepository helper = this.presenter;
        helper.getClass();
        // The incoming task is stored before its result is checked, so the holder is filled on a
        // false or null result as well.
        this.resultHolder.value = task;

        if (Boolean.TRUE.equals(task.getResult())) {
            // houseIdText must be a decimal long; otherwise parseLong throws NumberFormatException
            // inside this continuation.
            long houseIdLong = Long.parseLong(this.houseIdText);
            Long houseId = houseIdLong;
            // A null form marks a new form; this flag is handed to ServiceListFunction.
            boolean wasNewForm = this.form == null;
            HouseDocumentNotifier repository = helper.advertisingRepository;
            repository.getClass();

            HouseUpdateCall call = new HouseUpdateCall(repository, houseIdLong, this.typeId);

            Task enqueued = Task.call(call, Task.BACKGROUND_EXECUTOR);
            Intrinsics.checkNotNullExpressionValue(enqueued, "call(...)");

            return enqueued.onSuccessTask(new ServiceListFunction(helper, wasNewForm, 1))
                .continueWithTask(new HouseSyncAction(helper, houseId, this.typeId))
                .continueWith(new ResultMapper(21));
        } else {
            return Task.forResult(null);
        }
    }
}
