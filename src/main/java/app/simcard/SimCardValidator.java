/*
 * Checks that a SimCard has its required fields before it is accepted. A null card fails silently.
 * Otherwise each missing field adds its label to a list, and if the list is non-empty, onError
 * shows one message naming them all through the presenter's view state. Which device fields are
 * required depends on the selected device's type.
 */
package app.simcard;

import android.text.TextUtils;

import app.validation.AbstractValidator;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.SimCardPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;

public final class SimCardValidator
extends AbstractValidator {

    public final SimCardPresenter presenter;

    public final SimCard simCard;

    public SimCardValidator(SimCardPresenter presenter, SimCard simCard) {
        this.presenter = presenter;
        this.simCard = simCard;
    }

    @Override
    public final boolean isValid() {
        ArrayList list = new ArrayList();
        SimCard simCard = this.simCard;
        // A null card returns false without calling onError, so no message reaches the user in
        // this case.
        if (simCard == null) {
            return false;
        }
        if (simCard.getFederalNumber() == null) {
            list.add("Федеральный номер");
        }
        if (simCard.getTariff() == null) {
            list.add("Тарифный план");
        }
        Device selectedDevice = simCard.getSelectedDevice();
        // With no selected device, only the federal number and tariff are checked; device types
        // other than GSM_PHONE and USB_MODEM also skip the device checks.
        if (selectedDevice != null) {
            DeviceType type = selectedDevice.getType();
            if (type == DeviceType.GSM_PHONE) {
                if (JsonStringUtils.isEmpty(selectedDevice.getModel())) {
                    list.add("Модель");
                }
                if (JsonStringUtils.isEmpty(selectedDevice.getSerialNumber())) {
                    list.add("Серийный номер");
                }
                if (JsonStringUtils.isEmpty(selectedDevice.getService())) {
                    list.add("Услуга");
                }
            } else if (type == DeviceType.USB_MODEM) {
                if (JsonStringUtils.isEmpty(selectedDevice.getModel())) {
                    list.add("Модель");
                }
                if (JsonStringUtils.isEmpty(selectedDevice.getSerialNumber())) {
                    list.add("Серийный номер");
                }
            }
        }
        // Example: a GSM phone with empty model and serial number, all else set, yields two labels
        // joined by ", " after the prefix, and false is returned.
        if (CollectionUtils.isNotEmpty(list)) {
            onError("Не заполнены обязательные поля: " + TextUtils.join(", ", list));
            return false;
        }
        return true;
    }

    @Override
    public final void onError(String errorMessage) {
        // Delivered through the presenter's view state as a one-execution showMessage, so it
        // appears once per failed check.
        this.presenter.getViewState().showMessage(new Message(errorMessage));
    }
}
