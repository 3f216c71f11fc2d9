/*
 * Handles a directory pick for the delivery address: callbackId 0 treats the picked
 * DirectoryEntity as a postcode, and any other id treats it as a flat. Anything that is not a
 * DirectoryEntity counts as no pick, and null is passed on as the new value.
 */
package app.delivery.view;

import com.evrevex.mobileagent.io.model.DirectoryEntity;
import com.evrevex.mobileagent.io.model.DirectoryEntityExtKt;
import com.evrevex.mobileagent.io.model.Flat;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;

import app.navigation.ResultCallback;
import app.order2.AddressListener;
import app.order2.ConnectionAddressState;

import java.util.Iterator;

public final class DeliveryCallback implements ResultCallback {
    public final int callbackId;
    public final DeliveryDevicesPresenter presenter;

    public DeliveryCallback(DeliveryDevicesPresenter deliveryDevicesPresenter, int i) {
        this.callbackId = i;
        this.presenter = deliveryDevicesPresenter;
    }

    @Override // app.navigation.ResultCallback
    public final void onResult(Object obj) {
        String str = null;
        DirectoryEntity entity;
        switch (this.callbackId) {
            case 0:
                if (obj instanceof DirectoryEntity) {
                    entity = (DirectoryEntity) obj;
                } else {
                    entity = null;
                }
                if (entity != null) {
                    str = entity.getEntityName();
                }
                ConnectionAddressState addressState = this.presenter.getAddressInteractor();
                // A null name always sets the postcode to null and notifies listeners, even when
                // it is already null. A non-null name changes the postcode only when it differs.
                // Picking "101000" over "101000" does nothing, while picking it over "190000" sets
                // it and calls onAddressChanged on every listener.
                if (str == null || !str.equals(addressState.getConnectionAddress().getPostcode())) {
                    addressState.getConnectionAddress().setPostcode(str);
                    Iterator<AddressListener> it = addressState.getListeners().iterator();
                    while (it.hasNext()) {
                        it.next().onAddressChanged();
                    }
                    return;
                }
                return;
            default:
                if (obj instanceof DirectoryEntity) {
                    entity = (DirectoryEntity) obj;
                } else {
                    entity = null;
                }
                Flat flat;
                if (entity != null) {
                    // The name comes from the entity converted by toFlat, not from the entity
                    // itself; unlike case 0, no listener is called here.
                    flat = DirectoryEntityExtKt.toFlat(entity);
                } else {
                    flat = null;
                }
                if (flat != null) {
                    str = flat.getEntityName();
                }
                this.presenter.getAddressInteractor().setFlat(str);
                return;
        }
    }
}
