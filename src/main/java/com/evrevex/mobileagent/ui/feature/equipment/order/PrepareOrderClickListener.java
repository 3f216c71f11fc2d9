/*
 * Turns the presenter's current order selection into a DeviceInfo.Holder when the user clicks, and
 * hands it to the view state. It acts only when isOrderComplete holds, then narrows the choice in
 * three lookups: the first ordered device, that device's price version matching
 * orderModel.versionId, and that version's price whose schema matches the sale schema's id. If any
 * lookup finds nothing, no result is set and the click has no effect. buildResult copies fields
 * from the device, version, price and order model into the holder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;

import android.view.View;


import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;

public final class PrepareOrderClickListener implements View.OnClickListener {

    /**
     * The presenter is read through the fragment on each click and is not cached here.
     */
    public final EquipmentOrderFragment fragment;

    public PrepareOrderClickListener(EquipmentOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final EquipmentOrderPresenter presenter = fragment.presenter;
        // Stays null unless the device, price version and price are all found.
        DeviceInfo.Holder result = null;

        if (presenter.isOrderComplete()) {
            // Takes the first device that the presenter's isOrderedDevice accepts.
            final Device device = CollectionUtils.find(presenter.devices, presenter::isOrderedDevice);
            if (device != null) {
                PriceVersion priceVersion = null;
                Iterable<PriceVersion> priceVersions = device.getPriceVersions();
                // A null version list is treated the same as a list with no match.
                if (priceVersions != null) {
                    for (PriceVersion version : priceVersions) {
                        // The first price version whose id equals the order model's versionId
                        // wins.
                        if (ObjectUtils.areEqual(presenter.orderModel.versionId, version.getVersionId())) {
                            priceVersion = version;
                            break;
                        }
                    }
                }
                if (priceVersion != null) {
                    Price price = null;
                    Iterable<Price> prices = priceVersion.getPrices();
                    // A null price list leaves price null, and no result is built.
                    if (prices != null) {
                        for (Price candidate : prices) {
                            // The first price whose schema matches the order's sale schema id
                            // wins.
                            if (ObjectUtils.areEqual(presenter.orderModel.saleSchema.getId(), candidate.getSchema())) {
                                price = candidate;
                                break;
                            }
                        }
                    }
                    if (price != null) {
                        result = buildResult(presenter, device, priceVersion, price);
                    }
                }
            }
        }

        // Without a full match, the view state is not touched.
        if (result != null) {
            presenter.getViewState().setResult(result);
        }
    }

    // Builds the order holder for the selected device, price version and price
    protected DeviceInfo.Holder buildResult(EquipmentOrderPresenter pr,
                                          Device device, PriceVersion priceVersion, Price price) {
        DeviceInfo.Holder results = new DeviceInfo.Holder();

        DeviceInfo deviceInfo = new DeviceInfo();
        // The device's type id and type name are stored as the device id and name.
        deviceInfo.setIdDevice(device.getTypeId());
        deviceInfo.setName(device.getTypeName());
        deviceInfo.setServices(device.getServices());
        deviceInfo.setConditionId(priceVersion.getConditionId());
        // The chosen condition is copied into a new DeviceCondition with its id narrowed to int;
        // the condition is null when none was chosen.
        deviceInfo.setCondition(pr.orderModel.condition != null
                ? new DeviceCondition(pr.orderModel.condition.getId().intValue(), pr.orderModel.condition.getName())
                : null
        );
        deviceInfo.setPriceVersion(priceVersion.getVersionId());

        // minimal fee
        if (price.getSchemaType() == SaleSchema.Type.MOUNTLY) {
            // Only prices of the MOUNTLY schema type carry orderModel.prepaid as the initial fee;
            // other types leave it unset.
            deviceInfo.setInitialFee(pr.orderModel.prepaid);
        }

        results.setDeviceInfo(deviceInfo);

        // price info
        DeviceInfo.DevicePay devicePay = new DeviceInfo.DevicePay();
        devicePay.setTypeOfSale(new DeviceInfo.TypeOfSale(
                price.getSchema(),
                price.getSchemaName(),
                price.getSchemaType()
        ));
        devicePay.setPrice(price);
        // A missing fee or cost becomes 0. For example, fee null and cost 1500 give fee 0 and cost
        // 1500.
        devicePay.setFee(price.getFee() != null ? price.getFee() : 0);
        devicePay.setCost(price.getCost() != null ? price.getCost() : 0);
        // The action id is widened to long, and a null id stays null.
        devicePay.setActionId(priceVersion.getActionId() != null ? priceVersion.getActionId().longValue() : null);
        devicePay.setActionName(priceVersion.getActionName());
        results.setDevicePay(devicePay);

        results.setGuarantee(pr.orderModel.guarantee);
        // Each holder describes exactly one unit.
        results.setCount(1);

        return results;
    }

}
