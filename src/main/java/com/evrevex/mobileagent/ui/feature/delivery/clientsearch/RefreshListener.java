/*
 * Reruns the client search on tap with fromCache false, unlike the automatic rerun after loading,
 * which passes true.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import android.view.View;

public final class RefreshListener implements View.OnClickListener {
    public final ClientSearchFragment fragment;

    public RefreshListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.presenter.search(false);
    }
}
