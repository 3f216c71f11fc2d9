/*
 * Continuation that returns the first HouseStats in the previous task's list whose house id equals
 * the stored id, or null when the list is null or has no match.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.model.routelist.HouseStats;

import bolts.Task;
import bolts.Continuation;

import java.util.Iterator;

public final class HouseStatsFinder implements Continuation {
    public final int houseId;

    public HouseStatsFinder(int houseId) {
        this.houseId = houseId;
    }

    @Override
    public final Object then(Task task) {
        Object result = null;
        Iterable list = (Iterable) task.getResult();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object candidate = it.next();
                int id = ((HouseStats) candidate).getHouseId();
                if (id == houseId) {
                    result = candidate;
                    // Breaking here keeps the earliest entry when ids repeat.
                    break;
                }
            }
        }
        return result;
    }
}
