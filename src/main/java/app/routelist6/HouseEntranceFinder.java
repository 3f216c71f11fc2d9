/*
 * Continuation that picks from a list of house entrances the first one whose number matches the
 * given number, as judged by AccountComparator.matchesNumber; it returns null when the list is
 * null or nothing matches.
 */
package app.routelist6;

import com.evrevex.mobileagent.io.model.routelist.HouseEntrance;
import com.evrevex.mobileagent.util.AccountComparator;

import bolts.Task;
import bolts.Continuation;

import java.util.Iterator;

public final class HouseEntranceFinder implements Continuation {
    public final int number;

    public HouseEntranceFinder(int num) {
        number = num;
    }

    @Override
    public final Object then(Task task) {
        Object result = null;
        Iterable input = (Iterable) task.getResult();
        if (input != null) {
            Iterator iter = input.iterator();
            while (iter.hasNext()) {
                Object entrance = iter.next();
                boolean equal = AccountComparator.matchesNumber(((HouseEntrance) entrance).getNumber(), number);
                if (equal) {
                    result = entrance;
                    // Stops at the first match, so later entrances with a matching number are
                    // ignored.
                    break;
                }
            }
        }
        return result;
    }
}
