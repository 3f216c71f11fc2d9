/*
 * Click handler that clears the presenter's order repository cache and then its order store, both
 * reached through the fragment's presenter. It starts no reload itself.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import android.view.View;

public final class ClearCacheClickListener implements View.OnClickListener {

    public final MyApplicationsFragment fragment;

    public ClearCacheClickListener(MyApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MyApplicationsPresenter presenter = fragment.presenter;
        presenter.repository.clearCache();
        presenter.resourceProvider.clear();
    }
}
