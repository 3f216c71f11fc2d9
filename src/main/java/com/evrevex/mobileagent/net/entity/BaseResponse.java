package com.evrevex.mobileagent.net.entity;

/**
 * The common reply of the server's api/mobile calls: errorCode (0 or missing on success),
 * errorText and the result; subclasses add the fields of their reply.
 */
public class BaseResponse<T> implements Resp<T> {

    private Integer errorCode;
    private String errorText;
    private T result;

    @Override
    public int getErrorCode() {
        return errorCode != null ? errorCode : 0;
    }

    @Override
    public String getErrorText() {
        return errorText;
    }

    @Override
    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public boolean hasError() {
        return getErrorCode() != 0;
    }

    @Override
    public String toString() {
        return "Response{errorCode=" + errorCode + ", errorText='" + errorText + "', result=" + result + '}';
    }
}
