package org.melvirex.sdk.model.push;

/**
 * A push message received through Xiaomi's push, as PushXcmReceiver.messageReceived hands it to the
 * app's subclass. No file of the tree builds or reads one, so it has no members yet.
 */
public class MiMessage {
}
