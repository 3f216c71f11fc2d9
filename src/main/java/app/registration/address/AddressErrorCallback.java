/*
 * Connects AddressValidator error reports to the registration address screen. Each error string
 * passed to onError is wrapped in a Message and sent to the presenter's view state as an error
 * message. The validated address goes to the superclass constructor.
 */
package app.registration.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration.RegistrationAddressPresenter;

import validation.AddressValidator;

public final class AddressErrorCallback extends AddressValidator {

    public final RegistrationAddressPresenter presenter;

    public AddressErrorCallback(final RegistrationAddressPresenter presenter, Address address) {
        super(address);
        this.presenter = presenter;
    }

    @Override // validation.AddressValidator
    public final void onError(String error) {
        this.presenter.getViewState().showErrorMessage(new Message(error));
    }
}
