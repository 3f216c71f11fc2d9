package app.order2;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Region;

import java.util.List;

/**
 * Each mode stores or applies values through holder.a. Some modes return null or the task itself
 * instead of its value.
 */
public final class RegionApplyMapper implements b1.g_2 {
    public final int mode;
    public final W8.g_2 holder;

    public RegionApplyMapper(W8.g_2 holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object a(b1.h task) {

        switch (mode) {
            case 0: {
                final W8.g_2 holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.a = application;

                application = (NewApplication)task.l();
                return application;
            }
            case 1: {
                final W8.g_2 holder = this.holder;

                Region region = (Region)task.l();
                // A null region leaves the address untouched. Otherwise holder.a must hold a
                // NewApplication whose connection address is not null.
                if (region != null) {
                    NewApplication application = (NewApplication)holder.a;
                    ConnectionAddress connectionAddress = application.getConnectionAddress();
                    connectionAddress.setRegion(region, true);
                }

                return null;
            }
            case 2: {
                final W8.g_2 holder = this.holder;

                NewApplication application = (NewApplication)task.l();
                holder.a = application;

                // Returns the task rather than the application it holds.
                return task;
            }
            case 3: {
                final W8.g_2 holder = this.holder;

                List list = (List)task.l();
                holder.a = list;

                return null;
            }
            case 4: {
                final W8.g_2 holder = this.holder;

                List list = (List)task.l();
                holder.a = list;

                list = (List)task.l();
                return list;
            }
            case 5: {
                final W8.g_2 holder = this.holder;

                List regions = (List)task.l();
                holder.a = regions;

                return task;
            }
            default: {
                final W8.g_2 holder = this.holder;

                // The default mode ignores its argument and returns the task kept in holder.a.
                b1.h storedTask = (b1.h)holder.a;
                return storedTask;
            }
        }
    }
}
