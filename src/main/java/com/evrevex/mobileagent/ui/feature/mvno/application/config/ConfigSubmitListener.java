/*
 * Handles the submit tap on the application config screen. It checks the presenter's tab selector
 * first. It then gives the application's current SIM card list to the tab controller and validates
 * that list. Only when both checks pass does it post an IdHolder(1) through the presenter's
 * errorMessageFactory; otherwise the tap has no effect.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import model.values.IdHolder;

import app.mvno.config.SimCardValidator;

import android.view.View;

import com.evrevex.mobileagent.io.model.mvno.SimCard;

import java.util.List;

public final class ConfigSubmitListener implements View.OnClickListener {
    public final ConfigRootFragment fragment;

    public ConfigSubmitListener(ConfigRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfigRootFragment configRootFragment = this.fragment;
        ConfigRootPresenter presenter = configRootFragment.presenter;
        if (presenter.tabSelector.isValid()) {
            List<SimCard> simCards = presenter.application.getSimCards();
            SimCardValidator simCardValidator = presenter.tabController;
            // The validator checks whatever list sits in its simCards field, so the fresh list
            // from the application must be assigned before isValid is called.
            simCardValidator.simCards = simCards;
            if (simCardValidator.isValid()) {
                IdHolder idHolder = new IdHolder(1);
                presenter.errorMessageFactory.post(idHolder);
            }
        }
    }
}
