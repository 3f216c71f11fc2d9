/*
 * Moves an application, a region or lists between steps of a chain through a shared ResultHolder.
 * Mode 1 needs an earlier mode 0 or 2 step to have stored the NewApplication. The default mode
 * needs a Task to have been stored. Modes 2, 3 and 5 keep their value only in the holder and
 * return the task itself or null.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;

import java.util.List;

/**
 * Each mode stores or applies values through holder.value. Some modes return null or the task itself
 * instead of its value.
 */
public final class RegionApplyMapper implements bolts.Continuation {
    public final int mode;
    public final app.holder.ResultHolder holder;

    public RegionApplyMapper(app.holder.ResultHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object then(bolts.Task task) {

        switch (mode) {
            case 0: {
                final app.holder.ResultHolder holder = this.holder;

                NewApplication application = (NewApplication)task.getResult();
                // Stored so that a later mode 1 step can find this application in the holder.
                holder.value = application;

                application = (NewApplication)task.getResult();
                return application;
            }
            case 1: {
                final app.holder.ResultHolder holder = this.holder;

                Region region = (Region)task.getResult();
                // A null region leaves the address untouched. Otherwise holder.value must hold a
                // NewApplication whose connection address is not null.
                if (region != null) {
                    NewApplication application = (NewApplication)holder.value;
                    ConnectionAddress connectionAddress = application.getConnectionAddress();
                    // Changes the stored application in place, so every holder of the same
                    // reference sees the new region.
                    connectionAddress.setRegion(region, true);
                }

                // Returns null whether or not a region was applied, so the next step cannot tell
                // the two cases apart from the result.
                return null;
            }
            case 2: {
                final app.holder.ResultHolder holder = this.holder;

                NewApplication application = (NewApplication)task.getResult();
                holder.value = application;

                // Returns the antecedent task itself. A continueWithTask caller gets that task
                // back, while a continueWith caller receives it as a plain value.
                return task;
            }
            case 3: {
                final app.holder.ResultHolder holder = this.holder;

                List list = (List)task.getResult();
                holder.value = list;

                // The list is kept only in the holder; this step's own result is null.
                return null;
            }
            case 4: {
                final app.holder.ResultHolder holder = this.holder;

                List list = (List)task.getResult();
                holder.value = list;

                list = (List)task.getResult();
                return list;
            }
            case 5: {
                final app.holder.ResultHolder holder = this.holder;

                List regions = (List)task.getResult();
                holder.value = regions;

                // Same as mode 2 but for a region list.
                return task;
            }
            default: {
                final app.holder.ResultHolder holder = this.holder;

                // The default mode ignores its argument and returns the task kept in holder.value.
                bolts.Task storedTask = (bolts.Task)holder.value;
                // Throws ClassCastException if the holder holds anything other than a Task, such
                // as the list from mode 3.
                return storedTask;
            }
        }
    }
}
