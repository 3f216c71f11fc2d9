/*
 * Returns the object built by DeliveryApplicationExtKt.createChangeNotifier() as this Callback2
 * implementation's application.
 */
package com.evrevex.mobileagent.io.model;

import callback.Callback2;

public final class DeliveryApplicationProvider implements Callback2 {

    @Override
    public final Object createApplication() {
        return DeliveryApplicationExtKt.createChangeNotifier();
    }
}
