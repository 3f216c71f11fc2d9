/*
 * Reports address validation errors on the residential address screen: the validator base is built
 * with the address, and any string given to onError is wrapped in a Message and shown through the
 * presenter's view state.
 */
package app.mvno.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressPresenter;
import validation.AddressValidator;

public final class AddressErrorCallback extends AddressValidator {
    public final ResidentialAddressPresenter presenter;

    public AddressErrorCallback(
            ResidentialAddressPresenter residentialAddressPresenter, Address address) {
        super(address);
        this.presenter = residentialAddressPresenter;
    }

    @Override
    public final void onError(String str) {
        this.presenter.getViewState().showErrorMessage(new Message(str));
    }
}
