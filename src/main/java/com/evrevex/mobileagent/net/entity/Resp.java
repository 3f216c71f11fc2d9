package com.evrevex.mobileagent.net.entity;

/** The server's reply envelope: an error code and text, and the result. */
public interface Resp<T> {

    int getErrorCode();

    String getErrorText();

    T getResult();

    boolean hasError();
}
