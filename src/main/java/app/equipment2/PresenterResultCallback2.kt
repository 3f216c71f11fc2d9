/*
 * Hands a screen result to one of four presenters, chosen by the kind fixed at construction. Each
 * branch casts the presenter to the type it expects, so whoever builds the callback must pair kind
 * and presenter correctly, or a ClassCastException is thrown when the result arrives. Kind 1 also
 * starts a reward reload through a bolts task chain.
 */
package app.equipment2

import app.clientservice.ServiceOptionsFunction
import app.concurrent.ThreadPools
import app.dao.HouseInfoFilterInsertCallable
import app.listeners.PresenterTask
import app.navigation.ResultCallback
import com.evrevex.mobileagent.io.model.DirectoryEntity
import com.evrevex.mobileagent.io.model.Guarantee
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.toFlat
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.item.SelectableItem
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoFilter
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter
import com.evrevex.mobileagent.ui.feature.user.UserInfoPresenter
import com.evrevex.mobileagent.ui.feature.user.UserRewardContinuation
import java.time.LocalDate

class PresenterResultCallback2(val presenter: BasePresenter, val kind: Int) : ResultCallback {
    override fun onResult(result: Any?) {
        when (kind) {
            0 -> (presenter as EquipmentOrderPresenter).onGuaranteeResult(result)
            1 -> {
                val item = result as SelectableItem
                val currentUserInfoPresenter = presenter as UserInfoPresenter
                // The picked item's id must be an ISO yyyy-MM-dd text, because LocalDate.parse
                // throws DateTimeParseException for anything else.
                currentUserInfoPresenter.updateState(
                        currentUserInfoPresenter.state.copy(date = LocalDate.parse(item.id)))
                currentUserInfoPresenter.updateState(currentUserInfoPresenter.state.copy(isLoading = true))
                val date = currentUserInfoPresenter.state.date
                val source = currentUserInfoPresenter.rewardSource
                // If load fails, onSuccessTask skips ServiceOptionsFunction and passes the failure
                // on. UserRewardContinuation runs in both cases, on the UI thread.
                source.repository.load()
                        .onSuccessTask(ServiceOptionsFunction(12, source, date))
                        .continueWith(UserRewardContinuation(currentUserInfoPresenter), bolts.Task.UI_THREAD_EXECUTOR, null)
            }
            2 -> (presenter as HouseInfoPresenter).applyFilter(result as HouseInfoFilter)
            else -> {
                // A null result, or one that is not a DirectoryEntity, gives a null flat. flatName
                // is then updated with null rather than left unchanged.
                val flat = (result as? DirectoryEntity)?.toFlat()
                val currentDeliveryPersonalDataPresenter = presenter as DeliveryPersonalDataPresenter
                currentDeliveryPersonalDataPresenter.flatName.update(flat?.entityName)
            }
        }
    }
}
