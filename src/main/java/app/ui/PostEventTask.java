/*
 * Continuation that wraps the previous task's Long result in a Cost, posts it on the default
 * EventBus and returns null.
 */
package app.ui;

import model.values.Cost;

import org.greenrobot.eventbus.EventBus;
import bolts.Task;
import bolts.Continuation;

public final class PostEventTask implements Continuation {

    @Override
    public Object then(Task task) throws Exception {
        EventBus.getDefault().post(new Cost((Long) task.getResult()));
        return null;
    }
}
