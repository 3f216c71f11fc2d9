package com.xiaomi.channel.commonutils.android;

/**
 * Stand-in for the Mi Push SDK's server region (see MiPushClient in stubs/); only the region the
 * app picks.
 */
public enum Region {
    Europe
}
