/*
 * Immutable holder of a MyApplicationsFragment, read by the adapter's row click handler.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

public final class FragmentRef {
    public final MyApplicationsFragment fragment;

    public FragmentRef(MyApplicationsFragment fragment) {
        this.fragment = fragment;
    }
}
