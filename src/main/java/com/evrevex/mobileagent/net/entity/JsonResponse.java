/*
 * Gson-mapped reply envelope holding a code, a message and the data. A missing code is treated as
 * success.
 */
package com.evrevex.mobileagent.net.entity;

import com.google.gson.annotations.SerializedName;

public class JsonResponse<T> implements Resp<T> {

    private static final int CODE_SUCCESS = 0;

    /**
     * Дублирующиеся названия полей сервисов для получения
     */
    @SerializedName(value = "code", alternate = {"errorCode"})
    private Integer code;

    /**
     * Accepts either the "message" or the "errorText" key from the JSON.
     */
    @SerializedName(value = "message", alternate = {"errorText"})
    private String message;

    private T data;

    @Override
    public int getErrorCode() {
        // A missing code reads as 0.
        return code != null ? code : CODE_SUCCESS;
    }

    @Override
    public String getErrorText() {
        return message;
    }

    @Override
    public T getResult() {
        return data;
    }

    @Override
    public boolean hasError() {
        // Reports an error only when a code is present and non-zero. For example, code 5 gives
        // true, while 0 or a missing code gives false.
        return !(code == null || code == CODE_SUCCESS);
    }

    public void setErrorCode(Integer code) {
        this.code = code;
    }

    public void setErrorText(String message) {
        this.message = message;
    }

    public void setResult(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + "code=" + code + ", message='" + message + '\'' + ", data=" + data + '}';
    }
}
