package com.evrevex.mobileagent.io.model;

/**
 * A result value with an optional message from the server, as BooleanResult carries it.
 */
public class BaseResult<T> {

    private final T result;
    private final String message;

    public BaseResult(T result) {
        this(result, null);
    }

    public BaseResult(T result, String message) {
        this.result = result;
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
