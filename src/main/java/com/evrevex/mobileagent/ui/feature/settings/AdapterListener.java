/*
 * Carries its SettingsFragment to the settings adapter, which stores it as fragmentHolder.
 */
package com.evrevex.mobileagent.ui.feature.settings;

public final class AdapterListener {
    public final SettingsFragment fragment;

    public AdapterListener(final SettingsFragment fragment) {
        this.fragment = fragment;
    }
}
