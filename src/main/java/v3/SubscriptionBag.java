package v3;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

/** The loads a presenter started and keeps (DeviceNumberPresenter's multiroom reload). */
public final class SubscriptionBag {
    public final List<Task<?>> tasks = new ArrayList<>();

    public void add(Task<?> task) {
        tasks.add(task);
    }
}
