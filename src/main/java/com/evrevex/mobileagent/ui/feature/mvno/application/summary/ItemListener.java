/*
 * Holds the summary fragment so the summary adapter can reach it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

public final class ItemListener {

    public final SummaryFragment fragment;

    public ItemListener(final SummaryFragment fragment){
        this.fragment = fragment;
    }

}
