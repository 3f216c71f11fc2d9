package com.evrevex.mobileagent.util;

/**
 * Holds one final reference, set once in the constructor and never reassigned.
 */
public final class RequestManagerHolder {

    public final H1.f_2 requestManager;

    public RequestManagerHolder(H1.f_2 requestManager) {
        this.requestManager = requestManager;
    }

}
