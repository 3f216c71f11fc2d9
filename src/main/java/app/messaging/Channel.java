/*
 * Holds an immutable integer channel name; toString starts a Channel{name=' prefix and hands the
 * rest of the formatting to AeadKeyManager.appendAndBuild.
 */
package app.messaging;

import app.crypto.keys.AeadKeyManager;

public final class Channel {

    public final int channelName;

    public Channel(int channelName) {
        this.channelName = channelName;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Channel{name='");
        return AeadKeyManager.appendAndBuild(this.channelName, "'}", sb);
    }

}
