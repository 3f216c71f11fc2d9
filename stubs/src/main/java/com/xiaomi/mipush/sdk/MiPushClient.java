package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.android.Region;

/**
 * Stand-in for Xiaomi's Mi Push client (com.xiaomi.mipush.sdk), which no registry here serves.
 * Only the members the app calls. Mi Push runs only on devices with MIUI's push service; this
 * stand-in reports that the device has none, so the app's code takes its "disabled" path.
 */
public final class MiPushClient {
    private MiPushClient() {
    }

    public static boolean shouldUseMIUIPush(Context context) {
        return false;
    }

    public static void setRegion(Region region) {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    /**
     * No registration id without the MIUI push service.
     */
    public static String getRegId(Context context) {
        return null;
    }

    public static void setAlias(Context context, String alias, String category) {
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
    }

    /**
     * Nothing is registered without the MIUI push service, so there is nothing to unregister.
     */
    public static void unregisterPush(Context context) {
    }
}
