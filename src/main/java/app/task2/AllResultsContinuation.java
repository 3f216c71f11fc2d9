/*
 * Bolts continuation that, when run, collects the result of each given task in list order and
 * ignores the task it is attached to.
 */
package app.task2;

import bolts.Task;
import java.util.ArrayList;
import java.util.Collections;

public final class AllResultsContinuation implements bolts.Continuation {
    public final ArrayList tasks;

    public AllResultsContinuation(ArrayList tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(Task task) throws Exception {
        ArrayList tasks = this.tasks;
        if (tasks.size() == 0) {
            // An empty list returns the shared immutable empty list instead of a new list.
            return Collections.EMPTY_LIST;
        }
        ArrayList results = new ArrayList();
        int size = tasks.size();
        int index = 0;
        while (index < size) {
            Object o = tasks.get(index);
            index++;
            results.add(((Task) o).getResult());
        }
        return results;
    }
}
