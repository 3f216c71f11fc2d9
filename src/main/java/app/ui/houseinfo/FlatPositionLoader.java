/*
 * Bolts continuation that packs the stored house, the previous task's result and the stored
 * position into a Triplet, in that order.
 */
package app.ui.houseinfo;

import org.javatuples.Triplet;

import com.evrevex.mobileagent.io.model.routelist.HouseInfo;

import bolts.Task;
import bolts.Continuation;

public final class FlatPositionLoader implements Continuation {
    public final HouseInfo houseInfo;
    public final int position;

    public FlatPositionLoader(HouseInfo houseInfo, int i) {
        this.houseInfo = houseInfo;
        this.position = i;
    }

    @Override
    public final Object then(Task task) {
        return Triplet.with(this.houseInfo, task.getResult(), Integer.valueOf(this.position));
    }
}
