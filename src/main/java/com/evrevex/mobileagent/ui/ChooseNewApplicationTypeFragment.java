/*
 * A fragment that offers the choices for a new application, built for one connection address.
 * newInstance stores the address and the fragment's class name in its arguments. hasPresenter
 * pulls services, including the presenter factory, from the global app component, and the Moxy
 * binder then asks that factory for the presenter. onCreateView wires three views to click
 * listeners that each receive this fragment. The presenter drives the screen back through
 * showBlocking and showMessage.
 */
package com.evrevex.mobileagent.ui;

import app.ui.BaseFragment;
import app.ui.TariffOptionsView;
import app.AppComponentHolder;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.util.ViewUtils;

import moxy.presenter.InjectPresenter;

public class ChooseNewApplicationTypeFragment extends BaseFragment implements TariffOptionsView {

    /**
     * The presenters binder reads the address under this same literal key, so the two must stay
     * equal.
     */
    private static final String ARG_ADDRESS = "address";
    @InjectPresenter
    ChooseNewApplicationTypePresenter presenter;
    /**
     * Assigned in hasPresenter and read by the binder when it builds the presenter, so it must be
     * set before the presenter is created.
     */
    public ChooseNewApplicationTypePresenter.PresenterFactory presenterFactory;

    public static ChooseNewApplicationTypeFragment newInstance(final ConnectionAddress connectionAddress) {
        ChooseNewApplicationTypeFragment fragment = new ChooseNewApplicationTypeFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ADDRESS, connectionAddress);
        // "class_name" is the key FactoryActivity reads to instantiate a fragment by name, and
        // MainActivity also writes it into fragment arguments.
        args.putString("class_name", ChooseNewApplicationTypeFragment.class.getName());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        this.presenterFactory = (ChooseNewApplicationTypePresenter.PresenterFactory)
                component.chooseNewApplicationTypePresenterFactory.get();
        return true;
    }

    @Override
    public final void showBlocking(boolean showBlocking) {
        // Passes the flag, this fragment and a fixed string resource to ViewUtils.showProgress.
        ViewUtils.showProgress(this, showBlocking, getString(2131821286));
    }

    @Override
    public final int getTitleResId() {
        return 2131821643;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up in the freshly inflated root, so their ids only need to exist in
        // that layout.
        View root = inflater.inflate(2131492900, container, false);

        View tv = root.findViewById(R.id.fragment_choose_new_application_type_tv);
        View ul = root.findViewById(R.id.fragment_choose_new_application_type_ul);
        View fl = root.findViewById(R.id.fragment_choose_new_application_type_fl);

        tv.setOnClickListener(new ChooseTypeClickListener(this));
        ul.setOnClickListener(new ChooseTypeConfirmClickListener(this));
        fl.setOnClickListener(new GsmRegisterClickListener(this));

        return root;
    }

    @Override
    public final void showMessage(Message message) {
        // Every message opens a new AlertDialogFragment tagged "MessageDialog"; this code does not
        // dismiss a dialog that is already showing.
        AlertDialogFragment.withText(message.getTitle(), message.getText())
                .show(getFragmentManager(), "MessageDialog");
    }
}
