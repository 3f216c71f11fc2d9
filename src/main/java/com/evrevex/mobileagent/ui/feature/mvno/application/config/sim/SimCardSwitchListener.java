/*
 * Reacts to switch changes on the SIM card screen by id, editing the interactor's card directly.
 * One switch flips the related flag and wipes every number, type, tariff, info and device field.
 * Another toggles search in stock, asking first through the presenter's confirmationAction when
 * the card already has info. The rest set the advertising flag or check the GSM phone or USB
 * modem, showing their rows and keeping the two devices exclusive. Every branch except search in
 * stock ends with clearCache.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import app.application.logic.SimCardInteractor;
import app.dialog.AlertDialogFragment;
import bolts.Task;

import android.content.Context;

import com.evrevex.mobileagent.io.model.action.ConfirmationAction;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.util.ViewUtils;

public final class SimCardSwitchListener implements ItemViewSwitch.SwitchCheckedListener {

    public final SimCardFragment fragment;

    public SimCardSwitchListener(SimCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(int id, boolean checked) {
        SimCardFragment fragment = this.fragment;
        switch (id) {
            case 2131296415: {
                SimCardInteractor simCardInteractor = fragment.presenter.interactor;
                // The card is related only while this switch is off, since setRelated gets
                // !checked.
                simCardInteractor.simCard.setRelated(!checked);
                // Everything is cleared because applySimCardInfo fills different fields for
                // related and unrelated cards.
                simCardInteractor.simCard.setNumberType(null);
                simCardInteractor.simCard.setFederalNumber(null);
                simCardInteractor.simCard.setCardNumber(null);
                simCardInteractor.simCard.setCityNumber(null);
                simCardInteractor.simCard.setSimType(null);
                simCardInteractor.simCard.setTariff(null);
                simCardInteractor.simCard.setInfo(null);
                simCardInteractor.simCard.clearDevices();
                simCardInteractor.clearCache();
                return;
            }
            case 2131296983: {
                SimCardPresenter presenter = fragment.presenter;
                ConfirmationAction confirmationAction = presenter.confirmationAction;
                SimCardInteractor simCardInteractor = presenter.interactor;
                // Defaults to a completed TRUE task, so with no info chosen applySearchInStock
                // runs at once with no dialog.
                Task task = Task.forResult(Boolean.TRUE);
                // Ask before resetting an already chosen SIM card
                if (simCardInteractor.simCard.getInfo() != null) {
                    AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder();
                    // The dialog carries the confirmation action's id, which is drawn from
                    // SimCardPresenter.confirmationId.
                    builder.setId(confirmationAction.getId());
                    builder.setMessageString("\u0412\u044b\u0431\u043e\u0440 sim-\u043a\u0430\u0440\u0442\u044b \u0431\u0443\u0434\u0435\u0442 \u0441\u0431\u0440\u043e\u0448\u0435\u043d. \u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?");
                    builder.hideTitle();
                    Context context = simCardInteractor.context;
                    builder.setPositiveText(context.getString(2131820597));
                    builder.setNegativeText(context.getString(2131820589));
                    builder.disableCancel();
                    // The task from forResult(builder) replaces the default, so the step below
                    // waits for the dialog.
                    task = confirmationAction.forResult(builder);
                }
                // continueWith hands applySearchInStock the answer task, faulted or not, together
                // with the new checked state, on the UI thread.
                task.continueWith(t -> simCardInteractor.applySearchInStock(t, checked), Task.UI_THREAD_EXECUTOR, null);
                return;
            }
            case 2131296341: {
                SimCardInteractor simCardInteractor = fragment.presenter.interactor;
                simCardInteractor.simCard.setAdvertising(checked);
                simCardInteractor.clearCache();
                return;
            }
            case 2131296635: {
                ViewUtils.setVisible(fragment.gsmModelView, checked);
                ViewUtils.setVisible(fragment.gsmSerialView, checked);
                ViewUtils.setVisible(fragment.gsmServiceView, checked);
                SimCardInteractor simCardInteractor = fragment.presenter.interactor;
                // Checking the GSM phone unchecks the USB modem, and the next case does the
                // reverse. Unchecking one leaves the other as it was, and the other device's rows
                // keep their visibility.
                simCardInteractor.simCard.getGsmPhone().setChecked(checked);
                if (checked) {
                    simCardInteractor.simCard.getUsbModem().setChecked(false);
                }
                simCardInteractor.clearCache();
                return;
            }
            case 2131297159: {
                ViewUtils.setVisible(fragment.usbModemModel, checked);
                ViewUtils.setVisible(fragment.usbModemSerial, checked);
                SimCardInteractor simCardInteractor = fragment.presenter.interactor;
                simCardInteractor.simCard.getUsbModem().setChecked(checked);
                if (checked) {
                    simCardInteractor.simCard.getGsmPhone().setChecked(false);
                }
                simCardInteractor.clearCache();
                return;
            }
        }
        int confirmRequestId2 = SimCardFragment.confirmRequestId;
    }
}
