/*
 * Continuation that takes an integer count from the previous task, works out a page number with
 * PagedList and requests house services for that range with the stored filter.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.model.PagedList;

import bolts.Task;
import bolts.Continuation;

public final class HousePageLoader implements Continuation {
    public final RouteListHouseRepository presenter;
    public final int pageSize;
    public final String filter;

    public HousePageLoader(RouteListHouseRepository presenter, int pageSize, String filter) {
        this.presenter = presenter;
        this.pageSize = pageSize;
        this.filter = filter;
    }

    @Override
    public final Object then(Task task) {
        RouteListHouseRepository helper = presenter;
        helper.getClass();
        int total = (Integer) task.getResult();
        int page = PagedList.Companion.pageNumber(pageSize, total);
        // Offset and limit are 1-based inclusive bounds scaled by the task's count: page 3 with a
        // count of 20 gives offset 41 and limit 60.
        String offset = String.valueOf((page - 1) * total + 1);
        String limit = String.valueOf(page * total);
        return helper.getHouseServices(filter, offset, limit);
    }
}
