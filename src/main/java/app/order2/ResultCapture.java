/*
 * Bolts continuation that stores the previous task's result in a shared ResultHolder and passes it
 * on, so later steps of a chain can read it; kind only picks the cast. Kind 3 works differently:
 * it reads a Region from the holder instead of writing to it, and returns that region's MVNO entry
 * from the result map.
 */
package app.order2;

import app.holder.ResultHolder;
import bolts.Task;
import bolts.Continuation;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.mvno.RegionInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ResultCapture implements Continuation {
    public final int kind;
    public final ResultHolder holder;

    public ResultCapture(ResultHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object then(Task task) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 both take a NewApplication; a result of another type throws
                // ClassCastException before the holder changes.
                holder.value = (NewApplication)task.getResult();
                return (NewApplication)task.getResult();
            case 1:
                holder.value = (NewApplication)task.getResult();
                return (NewApplication)task.getResult();
            case 2:
                holder.value = (List)task.getResult();
                return (List)task.getResult();
            case 3:
                RegionInfo regionInfoToStore = null;
                Map<String, List<RegionInfo>> regionInfos = (Map<String, List<RegionInfo>>)task.getResult();
                Region workerRegion = (Region)holder.value;
                // Needs a non-null region in the holder, a non-empty result map and at least one
                // MVNO region; if any of these is missing, null is returned.
                if (workerRegion != null && CollectionUtils.isMapNotEmpty(regionInfos) && CollectionUtils.isNotEmpty(workerRegion.mvnoRegions)) {
                    // Only the first MVNO region's id is looked for, within the list stored under
                    // the worker region's id; the first entry with an equal id wins, and none
                    // found gives null.
                    String mvnoRegionId = workerRegion.mvnoRegions.get(0).id;
                    List<RegionInfo> regions = regionInfos.get(workerRegion.id);
                    if (CollectionUtils.isNotEmpty(regions)) {
                        Iterator<RegionInfo> it = regions.iterator();
                        while (it.hasNext()) {
                            RegionInfo region = it.next();
                            if (JsonStringUtils.equalsSafe(region.getId(), mvnoRegionId)) {
                                regionInfoToStore = region;
                                break;
                            }
                        }
                    }
                }
                return regionInfoToStore;
            case 4:
                holder.value = (WorkerInfo)task.getResult();
                return (WorkerInfo)task.getResult();
            default:
                holder.value = (OrderInfoResponse)task.getResult();
                return (OrderInfoResponse)task.getResult();
        }
    }
}
