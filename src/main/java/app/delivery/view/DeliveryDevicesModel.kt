/*
 * Holds the immutable state of the delivery devices screen: loading flags, an optional error, the
 * address, account and service number, the device list, operator data and the active seller state.
 * It is the type that DeliveryView.showModel takes. equals comes from the data class, while
 * hashCode and toString are written out by hand and carry one extra message slot.
 */
package app.delivery.view

import com.evrevex.mobileagent.io.model.AddressModel
import com.evrevex.mobileagent.io.model.OrderDevice
import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import com.google.android.gms.internal.measurement.Z6_2

data class DeliveryDevicesModel(
    val isLoading: Boolean = false,
    val error: Z6_2? = null,
    val address: AddressModel = AddressModel(),
    val account: String? = null,
    val serviceNumber: String? = null,
    val devices: List<OrderDevice> = emptyList(),
    val devicesLoading: Boolean = false,
    val devicesAvailable: Boolean = false,
    val operator: OperatorConnect? = null,
    val operatorConnectionAvailable: Boolean = false,
    val activeSellerState: ActiveSellerState? = null
) {

    /**
     * Folds the fields into the usual multiply-by-31 chain, with each null nullable field adding
     * 0. These are the same fields the generated equals compares, so equal models always hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = result * 31 + (error?.hashCode() ?: 0)
        result = result * 31 + address.hashCode()
        // the message slot is always null and adds nothing
        result = result * 31
        result = result * 31 + (account?.hashCode() ?: 0)
        result = result * 31 + (serviceNumber?.hashCode() ?: 0)
        result = result * 31 + devices.hashCode()
        result = result * 31 + devicesLoading.hashCode()
        result = result * 31 + devicesAvailable.hashCode()
        result = result * 31 + (operator?.hashCode() ?: 0)
        result = result * 31 + operatorConnectionAvailable.hashCode()
        result = result * 31 + (activeSellerState?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the fields in declaration order but inserts a constant message=null entry after
     * address, which mirrors the empty slot in hashCode.
     */
    override fun toString(): String =
        "DeliveryDevicesModel(isLoading=" + isLoading + ", error=" + error + ", address=" + address +
            ", message=null, account=" + account + ", serviceNumber=" + serviceNumber + ", devices=" + devices +
            ", devicesLoading=" + devicesLoading + ", devicesAvailable=" + devicesAvailable +
            ", operator=" + operator + ", operatorConnectionAvailable=" + operatorConnectionAvailable +
            ", activeSellerState=" + activeSellerState + ")"
}
