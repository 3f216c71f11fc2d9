package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;

import java.util.List;

/**
 * Each mode stores or applies values through holder.value. Some modes return null or the task itself
 * instead of its value.
 */
public final class RegionApplyMapper implements b1.g_2 {
    public final int mode;
    public final app.holder.ResultHolder holder;

    public RegionApplyMapper(app.holder.ResultHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object a(b1.h task) {

        switch (mode) {
            case 0: {
                final app.holder.ResultHolder holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.value = application;

                application = (NewApplication)task.l();
                return application;
            }
            case 1: {
                final app.holder.ResultHolder holder = this.holder;

                Region region = (Region)task.l();
                // A null region leaves the address untouched. Otherwise holder.value must hold a
                // NewApplication whose connection address is not null.
                if (region != null) {
                    NewApplication application = (NewApplication)holder.value;
                    ConnectionAddress connectionAddress = application.getConnectionAddress();
                    connectionAddress.setRegion(region, true);
                }

                return null;
            }
            case 2: {
                final app.holder.ResultHolder holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.value = application;

                // Returns the task rather than the application it holds.
                return task;
            }
            case 3: {
                final app.holder.ResultHolder holder = this.holder;

                List list = (List)task.l();
                holder.value = list;

                return null;
            }
            case 4: {
                final app.holder.ResultHolder holder = this.holder;

                List list = (List)task.l();
                holder.value = list;

                list = (List)task.l();
                return list;
            }
            case 5: {
                final app.holder.ResultHolder holder = this.holder;

                List regions = (List)task.l();
                holder.value = regions;

                return task;
            }
            default: {
                final app.holder.ResultHolder holder = this.holder;

                // The default mode ignores its argument and returns the task kept in holder.value.
                b1.h storedTask = (b1.h)holder.value;
                return storedTask;
            }
        }
    }
}
