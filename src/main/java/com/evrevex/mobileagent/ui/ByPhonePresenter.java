/*
 * Drives the phone form. It reads the region and phone of the holder's ConnectionAddress, shows
 * them through updateViewState, and stores phone edits with setPhone. The constructor adds
 * phoneListener to the holder's region listeners and addressListener to its phone listeners, and
 * onDestroy removes both. On first attach it shows the current state, then applies the saved
 * region on the UI thread if none is set. showTechnologies turns a capability task into the list
 * model and keeps the last successful result in techCapability.
 */
package com.evrevex.mobileagent.ui;

import bolts.Task;
import app.model.TechCapabilityModel;
import app.mapping.AddressMapper;
import app.mapping.TechnologyInfoMapper;
import app.order2.ConnectionAddressHolder;
import app.order2.TechCapabilityInteractor;
import app.repository.RegionRepository;
import app.ui.ByPhoneFirstCallback;
import app.ui.ByPhoneSecondCallback;
import app.ui.ErrorMessageResolver;
import app.ui.PhoneView;

import com.evrevex.mobileagent.io.model.AddressModel;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.PhoneUtils;

import java.util.ArrayList;
import java.util.Collections;

import moxy.InjectViewState;

@InjectViewState
@Deprecated
public class ByPhonePresenter extends BasePresenter<PhoneView> {

    public final ErrorMessageResolver errorMessageFactory;
    public final RegionRepository directoryRepository;

    public final ConnectionAddressHolder addressInteractor;
    public final ConnectionAddress address;

    public final AddressMapper addressDataMapper;
    public final TechnologyInfoMapper technologyInfoModelDataMapper;
    public final TechCapabilityInteractor technicalCapabilityInteractor;

    /**
     * The last successful capability data. It is null until the first success, and a faulted task
     * leaves it unchanged.
     */
    public TechCapabilityData techCapability;

    public final ByPhoneFirstCallback phoneListener = new ByPhoneFirstCallback(this);
    public final ByPhoneSecondCallback addressListener = new ByPhoneSecondCallback(this);

    public ByPhonePresenter(
            RegionRepository directoryRepository,
            ConnectionAddressHolder addressInteractor,
            TechCapabilityInteractor technicalCapabilityInteractor,
            AddressMapper addressDataMapper,
            TechnologyInfoMapper technologyInfoModelDataMapper,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.directoryRepository = directoryRepository;
        this.addressInteractor = addressInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        this.addressDataMapper = addressDataMapper;
        this.technologyInfoModelDataMapper = technologyInfoModelDataMapper;
        this.errorMessageFactory = errorMessageFactory;
        this.address = addressInteractor.connectionAddress;

        // phoneListener goes into the region listeners and addressListener into the phone
        // listeners. onDestroy must remove each one from the same list it was added to.
        addressInteractor.regionListeners.add(phoneListener);
        addressInteractor.phoneListeners.add(addressListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        updateViewState();
        // The continuation runs on the UI thread, after the current state has already been shown.
        directoryRepository.getRegionById(directoryRepository.getSavedRegionId())
                .continueWith(this::applySavedRegion, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onDestroy() {
        // Both are removed before the base teardown, so the holder no longer calls into this
        // presenter.
        addressInteractor.phoneListeners.remove(addressListener);
        addressInteractor.regionListeners.remove(phoneListener);
        super.onDestroy();
    }

    /**
     * Stores the phone on the holder's address and calls every registered phone listener, this
     * presenter's addressListener among them.
     */
    public final void setPhone(String phone) {
        ConnectionAddress connectionAddress = addressInteractor.connectionAddress;
        // A null phone always counts as a change, so clearing notifies even when no phone was set.
        // An equal phone does nothing.
        if (phone == null || !phone.equals(connectionAddress.getPhone())) {
            connectionAddress.setPhone(phone);
            ArrayList listeners = addressInteractor.phoneListeners;
            // The size is read once, so a listener added while notifying is not called in this
            // pass.
            int size = listeners.size();
            int index = 0;
            while (index < size) {
                Object listener = listeners.get(index);
                index++;
                ((ConnectionAddressHolder.PhoneListener) listener).onPhoneChanged();
            }
        }
    }

    public final void updateViewState() {
        PhoneView viewState = getViewState();
        AddressModel addressModel = new AddressModel();
        Region r = address.getRegion();
        String p = address.getPhone();
        if (r != null) addressModel.setRegion(r.name);
        // Formatting applies only to the displayed text; the address keeps the stored form.
        if (p != null) addressModel.setPhone(PhoneUtils.formatPhone(p));

        viewState.showAddress(addressModel);
    }

    /** The saved region, loaded on the first attach, is applied while the address has none. */
    public final Void applySavedRegion(Task task) {
        // An existing region is never overwritten; the value from task.getResult() applies
        // only while none is set.
        if (address.getRegion() == null && task.getResult() != null) {
            addressInteractor.setRegion((Region) task.getResult());
        }
        return null;
    }

    /** Shows the technologies that the capability check found, or none and the error. */
    public final Void showTechnologies(Task task) {
        ByPhonePresenter byPhonePresenter = this;
        if (!task.isFaulted()) {
          byPhonePresenter.techCapability = (TechCapabilityData) task.getResult();
          PhoneView phoneView = byPhonePresenter.getViewState();
          TechCapabilityData loadedCapability = byPhonePresenter.techCapability;
          TechCapabilityModel techCapabilityModel = new TechCapabilityModel();
          techCapabilityModel.technologiesByType = byPhonePresenter.technologyInfoModelDataMapper.mapTechnologies(loadedCapability);
          phoneView.showModel(techCapabilityModel);
        } else {
          PhoneView errorPhoneView = byPhonePresenter.getViewState();
          // On a fault the list gets a model mapped from empty data before the error is shown, and
          // techCapability keeps its previous value.
          TechCapabilityData emptyCapability = new TechCapabilityData(Collections.EMPTY_MAP);
          TechCapabilityModel emptyCapabilityModel = new TechCapabilityModel();
          emptyCapabilityModel.technologiesByType = byPhonePresenter.technologyInfoModelDataMapper.mapTechnologies(emptyCapability);
          errorPhoneView.showModel(emptyCapabilityModel);
          byPhonePresenter.getViewState().showError(byPhonePresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
