package app.ui;

import model.values.Cost;

import app.event.EventBus;
import app.task2.Task;
import app.task2.TaskContinuation;

public final class PostEventTask implements TaskContinuation {

    @Override
    public Object then(Task task) throws Exception {
        // Task result must be a Long. Returns null to the next step.
        EventBus.getDefault().post(new Cost((Long) task.getResult()));
        return null;
    }
}
