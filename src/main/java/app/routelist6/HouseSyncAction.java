/*
 * Continuation that ignores the previous task's result and reloads one house: HouseLoadCall runs
 * on the background executor, its successful result is mapped by ServiceOptionsFunction, and
 * CacheFlushAction for the same house is then chained on the UI thread executor. The task built by
 * TaskChains.chain is returned so callers can continue from it.
 */
package app.routelist6;

import app.tasks.TaskChains;
import app.concurrent.ThreadPools;
import app.clientservice.ServiceOptionsFunction;
import app.routelist7.CacheFlushAction;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.HouseLoadCall;
import java.util.concurrent.Executor;
import bolts.Task;
import bolts.Continuation;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadPoolExecutor;

public final class HouseSyncAction implements Continuation {
    public final RouteListHouseRepository presenter;
    public final Long houseId;
    public final int mode;

    public HouseSyncAction(RouteListHouseRepository presenter, Long houseId, int mode) {
        this.presenter = presenter;
        this.houseId = houseId;
        this.mode = mode;
    }

    @Override
    public final Object then(Task task) {
        RouteListHouseRepository helper = presenter;
        helper.getClass();
        // houseId is unboxed here, so it must not be null.
        long id = houseId;
        HouseDocumentNotifier repo = helper.advertisingRepository;
        repo.getClass();
        // The mode here is the type id that HouseAdvertisingSaveAction passes in.
        HouseLoadCall call = new HouseLoadCall(repo, id, mode);
        ThreadPoolExecutor executor = ThreadPools.networkExecutor;
        Task enqueued = Task.call(call, Task.BACKGROUND_EXECUTOR);
        Task result = enqueued.onSuccess(new ServiceOptionsFunction(3));
        Intrinsics.checkNotNullExpressionValue(result, "onSuccess(...)");

        CacheFlushAction sync = new CacheFlushAction(repo, id);
        Executor mainExecutor = Task.UI_THREAD_EXECUTOR;
        Intrinsics.checkNotNullExpressionValue(mainExecutor, "ui(...)");
        Task chained = TaskChains.chain(result, sync, mainExecutor);
        return chained;
    }
}
