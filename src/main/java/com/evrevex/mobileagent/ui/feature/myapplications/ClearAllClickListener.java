/*
 * Click handler that clears the stored delivery application data and then navigates to a
 * NewTransferScreen built with 3. It uses the navigator held in the presenter's
 * errorMessageFactory field, and the fragment also attaches it to the new-transfer view.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import app.ui.NewTransferScreen;

import app.navigation.MainNavigator;

import android.view.View;

import com.evrevex.mobileagent.io.model.DeliveryApplication;

public final class ClearAllClickListener implements View.OnClickListener {

    public final MyApplicationsFragment fragment;

    public ClearAllClickListener(MyApplicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MyApplicationsPresenter presenter = fragment.presenter;
        // The singleton is cleared before the navigation call is made.
        DeliveryApplication.getInstance().clearAll();
        NewTransferScreen screen = new NewTransferScreen(3);
        MainNavigator navigator = presenter.errorMessageFactory;
        navigator.navigateTo(screen);
    }
}
