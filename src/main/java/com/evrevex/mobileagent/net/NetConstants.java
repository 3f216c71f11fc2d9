package com.evrevex.mobileagent.net;

/**
 * The server environment the app works against. DEFAULT is the one the app starts with; strategy
 * is the one in use now.
 */
public final class NetConstants {

    public static final NetConstants DEFAULT = new NetConstants();

    public static NetConstants strategy = DEFAULT;
}
