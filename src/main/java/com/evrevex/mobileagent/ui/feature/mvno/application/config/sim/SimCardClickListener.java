/*
 * Routes taps on the SIM card screen's rows to actions by the clicked view's id. One row opens the
 * number type picker through the fragment's factory activity. The others ask the presenter's view
 * state to launch a phone or IMSI search, tariff selection, or edit screens for the GSM phone and
 * USB modem, passing the presenter's current simCard or one of its device fields. Every branch
 * except the picker reads fragment.presenter.simCard at click time. The device rows also
 * dereference getGsmPhone or getUsbModem, so the card must be loaded and must hold those devices
 * before they are tapped.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import android.os.Bundle;
import android.view.View;

import simsearch.SearchType;

import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype.NumberTypeFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;

public final class SimCardClickListener implements ItemView.ItemClickListener {

    public final SimCardFragment fragment;

    public SimCardClickListener(SimCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        int confirmRequestId2 = SimCardFragment.confirmRequestId;
        SimCardFragment fragment = this.fragment;
        switch (view.getId()) {
            case 2131296834: {
                // The hosted fragment is named by its class name under the "class_name" key rather
                // than by an instance.
                Bundle vars = new Bundle();
                vars.putString("class_name", NumberTypeFragment.class.getName());
                fragment.startFactoryActivity(1, vars);
                break;
            }
            case 2131296583: {
                // The phone and IMSI rows differ only in the SearchType they pass;
                // applySimCardInfo branches on these same two values.
                SimCardPresenter presenter = fragment.presenter;
                presenter.getViewState().launchSearch(SearchType.PHONE, presenter.simCard);
                break;
            }
            case 2131296416: {
                SimCardPresenter presenter = fragment.presenter;
                presenter.getViewState().launchSearch(SearchType.IMSI, presenter.simCard);
                break;
            }
            case 2131296441:
            case 2131297017:
                // Handled elsewhere
                break;
            case 2131297099: {
                SimCardPresenter presenter = fragment.presenter;
                presenter.getViewState().launchTariffs(presenter.simCard);
                break;
            }
            case 2131296636: {
                SimCardPresenter presenter = fragment.presenter;
                // The edit screens get only the current value (model or serial number), not the
                // Device, so any change must be written back elsewhere.
                Device device = presenter.simCard.getGsmPhone();
                presenter.getViewState().launchGsmPhoneModelEdit(device.getModel());
                break;
            }
            case 2131296637: {
                SimCardPresenter presenter = fragment.presenter;
                Device gsmPhone = presenter.simCard.getGsmPhone();
                presenter.getViewState().launchGsmPhoneSerialNumberEdit(gsmPhone.getSerialNumber());
                break;
            }
            case 2131296638: {
                SimCardPresenter presenter = fragment.presenter;
                Device gsmPhone2 = presenter.simCard.getGsmPhone();
                // Unlike the other device rows, the service row passes the device's id rather than
                // a text field.
                presenter.getViewState().launchGsmPhoneServiceEdit(gsmPhone2.getId());
                break;
            }
            case 2131297160: {
                SimCardPresenter presenter = fragment.presenter;
                Device usbModem = presenter.simCard.getUsbModem();
                presenter.getViewState().launchUsbModemModelEdit(usbModem.getModel());
                break;
            }
            case 2131297161: {
                SimCardPresenter presenter = fragment.presenter;
                Device modem = presenter.simCard.getUsbModem();
                presenter.getViewState().launchUsbModemSerialNumberEdit(modem.getSerialNumber());
                break;
            }
        }
    }
}
