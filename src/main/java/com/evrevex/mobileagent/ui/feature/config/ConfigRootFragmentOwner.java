/*
 * Wraps a ConfigRootFragment; the fragment hands one to its items adapter.
 */
package com.evrevex.mobileagent.ui.feature.config;

public final class ConfigRootFragmentOwner {
    public final ConfigRootFragment fragment;

    public ConfigRootFragmentOwner(ConfigRootFragment fragment) {
        this.fragment = fragment;
    }
}
