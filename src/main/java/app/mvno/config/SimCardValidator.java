/*
 * Checks SIM cards in list order and returns false at the first card with a problem. For a
 * non-null card, the view is first told which card failed. A null or empty list is valid. Federal
 * number and tariff are always required. A GSM phone also needs a model, serial number and
 * service, and a USB modem needs a model and serial number. Other device types, or no device, add
 * nothing.
 */
package app.mvno.config;

import app.ui.DisplayFormats;
import app.validation.AbstractValidator;
import app.validation.ValidationException;

import android.text.TextUtils;

import com.evrevex.mobileagent.io.model.mvno.Device;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.ui.feature.mvno.application.config.ConfigRootPresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.util.ArrayList;
import java.util.List;

public final class SimCardValidator extends AbstractValidator {

    public final ConfigRootPresenter presenter;

    /**
     * Must be assigned before isValid is called. Null is treated like an empty list.
     */
    public List<SimCard> simCards;

    public SimCardValidator(final ConfigRootPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean isValid() {
        if (CollectionUtils.isNotEmpty(simCards)) {
            for (SimCard simCard : simCards) {
                // The problem list is rebuilt for each card, so only the current card decides
                // whether to return early.
                final List<ValidationException> problems = new ArrayList<>();
                if (simCard == null) {
                    // A null card counts as a problem. isValid then returns false without sending
                    // a message to the view.
                    problems.add(new ValidationException(null));
                } else {

                    final List<String> missingFields = new ArrayList<>();

                    if (simCard.getFederalNumber() == null)
                        missingFields.add("Федеральный номер");

                    if (simCard.getTariff() == null)
                        missingFields.add("Тарифный план");

                    final Device device = simCard.getSelectedDevice();
                    if (device != null) {
                        final DeviceType type = device.getType();
                        if (type == DeviceType.GSM_PHONE) {
                            if (JsonStringUtils.isEmpty(device.getModel()))
                                missingFields.add("Модель");

                            if (JsonStringUtils.isEmpty(device.getSerialNumber()))
                                missingFields.add("Серийный номер");

                            if (JsonStringUtils.isEmpty(device.getService()))
                                missingFields.add("Услуга");

                        } else if (type == DeviceType.USB_MODEM) {
                            if (JsonStringUtils.isEmpty(device.getModel()))
                                missingFields.add("Модель");

                            if (JsonStringUtils.isEmpty(device.getSerialNumber()))
                                missingFields.add("Серийный номер");
                        }
                    }

                    // The exception only marks the card as failing. For example, a USB modem card
                    // with no tariff and no model adds one exception naming both labels, joined by
                    // ", ".
                    if (CollectionUtils.isNotEmpty(missingFields))
                        problems.add(new ValidationException("Не заполнены обязательные поля: " + (TextUtils.join(", ", missingFields))));
                }

                if (CollectionUtils.isNotEmpty(problems)) {
                    if (simCard == null)
                        return false;

                    // The view message names the card by its normalized federal number. The card
                    // id goes along separately so the view can locate the card.
                    final String formatted = "Не заполнены обязательные поля для SIM-карты " + (DisplayFormats.normalize(simCard.getFederalNumber()));
                    presenter.getViewState().showSimCardRequiredField(formatted, simCard.getId());
                    return false;
                }

            }
        }

        // Reached only when every card passed, or when the list was null or empty.
        return true;
    }

}
