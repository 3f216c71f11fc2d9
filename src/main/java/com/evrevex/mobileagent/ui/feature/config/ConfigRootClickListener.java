/*
 * Click handler that checks the config root input through the presenter's validatorGroup and posts
 * IdHolder(1) on the presenter's bus only when validateAndFocus returns true.
 */
package com.evrevex.mobileagent.ui.feature.config;

import model.values.IdHolder;

import android.view.View;

public final class ConfigRootClickListener implements View.OnClickListener {
    public final ConfigRootFragment fragment;

    public ConfigRootClickListener(ConfigRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConfigRootPresenter configRootPresenter = this.fragment.presenter;
        // A false result leaves the bus untouched.
        if (configRootPresenter.validatorGroup.validateAndFocus()) {
            configRootPresenter.bus.post(new IdHolder(1));
        }
    }
}
