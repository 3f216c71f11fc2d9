package agconnect.instance;

import app.config.Bootstrap;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners notified after the default instance has been initialized.
 */
public final class InstanceListeners extends Bootstrap {
    /**
     * Copy-on-write, so listeners can be added while initialize iterates without a
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
}
