/*
 * Pairs a message with the TaskCreateOperation it concerns; both start null and are set
 * independently, so either may be absent.
 */
package com.evrevex.mobileagent.io.model;

public class TaskCreateResult {
    private String message;
    private TaskCreateOperation operation;

    public String getMessage() {
        return message;
    }

    public TaskCreateOperation getOperation() {
        return operation;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOperation(TaskCreateOperation operation) {
        this.operation = operation;
    }
}
