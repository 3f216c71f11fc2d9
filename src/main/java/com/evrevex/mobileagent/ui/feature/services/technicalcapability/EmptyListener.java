/*
 * Memberless class; the capability fragment installs an instance as its adapter's listener.
 */
package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

public final class EmptyListener {
}
