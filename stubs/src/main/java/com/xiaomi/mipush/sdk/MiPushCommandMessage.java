package com.xiaomi.mipush.sdk;

/**
 * Stand-in for Mi Push's command result (com.xiaomi.mipush.sdk), which no registry here serves.
 * The SDK only passes it through its receiver's callbacks and reads none of its members.
 */
public class MiPushCommandMessage {
}
