package com.evrevex.mobileagent.net.entity;

/**
 * Holds two shared string constants: the system id and the channel.
 */
public class NetConstants {

    public final static String SYSTEM_ID = "32";
    public final static String CHANNEL = "51";
}
