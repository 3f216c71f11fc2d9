/*
 * Reacts to the new/existing client radio buttons. It hides the keyboard, records the checked
 * button's id in the form state, sets the matching client type on the application's client data,
 * and asks the view to redraw the form.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ClientData;
import com.evrevex.mobileagent.util.ViewUtils;

import app.config.gsm.FormState;

public final class MvnoClientTypeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final MvnoClientTypeFragment fragment;

    public MvnoClientTypeCheckListener(MvnoClientTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewUtils.hideKeyboard(fragment.getActivity());
        int resId = buttonView.getId();

        MvnoClientTypePresenter presenter = fragment.presenter;
        FormState viewModel = presenter.viewModel;
        // count holds the selected radio id, which showData compares against each radio. Any id
        // other than the two radios sets the client type to null.
        viewModel.count = resId;
        ClientData data = presenter.application.getClientData();

        if (resId == R.id.newClientRadio) {
            data.setType(ClientData.Type.NEW);
        } else if (resId == R.id.existingClientRadio) {
            data.setType(ClientData.Type.EXISTING);
        } else {
            data.setType(null);
        }

        presenter.getViewState().showData(viewModel);
    }

}
