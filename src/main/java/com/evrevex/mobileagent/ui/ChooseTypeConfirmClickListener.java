/*
 * Handles the confirm click on the choose-type screen: it resets the shared DeliveryApplication,
 * saves the region id of the presenter's connection address to default preferences, copies the
 * address into the application, and then navigates to the new-transfer screen.
 */
package com.evrevex.mobileagent.ui;

import app.ui.NewTransferScreen;

import android.preference.PreferenceManager;
import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.util.FilterPrefs;
import com.google.gson.Gson;

public final class ChooseTypeConfirmClickListener implements View.OnClickListener {

    public final ChooseNewApplicationTypeFragment fragment;

    public ChooseTypeConfirmClickListener(ChooseNewApplicationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ChooseNewApplicationTypePresenter presenter = fragment.presenter;
        // Clearing first means no earlier application data survives, even when the address is null
        // and nothing new is stored.
        DeliveryApplication.getInstance().clearAll();
        ConnectionAddress address = presenter.connectionAddress;
        if (address != null) {
            String kladrId = address.getRegion().getKladrId();
            Gson gson = FilterPrefs.GSON;
            // Remember the chosen region for the next start
            PreferenceManager.getDefaultSharedPreferences(presenter.context).edit().putString("pref_region_id", kladrId)
                    .apply();
            // A clone is stored so later edits to the presenter's address do not change the
            // application.
            DeliveryApplication.getInstance().setConnectionAddress((ConnectionAddress) address.clone());
        }
        presenter.router.navigateTo(new NewTransferScreen(3));
    }

}
