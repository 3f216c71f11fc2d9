package com.evrevex.mobileagent.net;

/** The HTTP methods that requests are sent with. */
public enum HttpMethod {
    GET,
    POST
}
