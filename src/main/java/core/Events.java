package core;

import com.evrevex.mobileagent.io.model.OrderDevice;

/**
 * Events posted on the event bus between the new application's screens.
 */
public final class Events {

    /**
     * Carries an existing order item to prefill the form for editing.
     */
    public static final class DeviceEvent {
        public final OrderDevice device;

        public DeviceEvent(OrderDevice device) {
            this.device = device;
        }
    }
}
