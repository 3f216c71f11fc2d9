/*
 * Routes a navigation result to one of five presenter handlers, chosen by kind. The stored
 * presenter is cast to the type that kind expects, and each branch casts the result argument
 * separately.
 */
package app.equipment2

import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.House
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.io.model.SaleAction
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.item.SelectableItem
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.services.connectionaddress.ConnectionAddressPresenter
import com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter
import com.evrevex.mobileagent.ui.feature.user.UserRewardTitle
import com.evrevex.mobileagent.ui.feature.user.UserView
import com.evrevex.mobileagent.util.ObjectUtils

class PresenterCallback(val target: BasePresenter, val kind: Int) : ResultCallback {
    override fun onResult(arg: Any?) {
        when (kind) {
            0 -> (target as EquipmentOrderPresenter).onSaleActionResult(arg)
            1 -> {
                val item = arg as SelectableItem
                val title = UserRewardTitle.fromKey(item.id)
                val p = target as UserInfoPresenter
                // fromKey can return null for an id it does not know, and in that case the view is
                // left unchanged.
                if (title != null) {
                    (p.getViewState() as UserView).showUserInfo(title)
                }
            }
            2 -> {
                val item = arg as SelectableItem
                val p = target as ConnectionAddressPresenter
                // The type is written and saved first, and only then is the state rebuilt, so
                // buildState runs after the change is in place.
                p.application.orderProcessType = OrderProcessType.getByCode(item.id)
                p.applicationRepository.save()
                p.updateState(p.buildState())
            }
            3 -> {
                // The safe cast turns any non-House result into null, and that null is still
                // passed to selectHouse rather than being ignored.
                val house = arg as? House
                (target as DeliveryDevicesPresenter).addressInteractor.selectHouse(house)
            }
            else -> {
                // Same handling as kind 3, applied to every kind other than 0 to 3.
                val house = arg as? House
                (target as DeliveryPersonalDataPresenter).addressInteractor.selectHouse(house)
            }
        }
    }
}
