/*
 * Holds a fixed reference to a flat info fragment for the adapter to use.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

public final class FlatInfoFragmentWrapper {
    public final FlatInfoFragment fragment;

    public FlatInfoFragmentWrapper(final FlatInfoFragment fragment) {
        this.fragment = fragment;
    }
}
