package housework

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkPresenter
import houseworkmvp.HouseWorkViewState

/**
 * Shows the loaded house on the house work screen: its address, then the flat work (action 1) and
 * the advert work (action 2) with their statuses; a failed load shows the error's message.
 */
class HouseLoadCallback(private val refresh: Boolean, private val presenter: HouseWorkPresenter) :
    Continuation<Any?, Unit> {

    override fun then(task: Task<Any?>) {
        val viewState = presenter.viewState
        if (refresh) viewState.showRefreshing(false)
        viewState.showContent()
        if (task.isFaulted) {
            viewState.showMessage(presenter.errorMessageFactory.create(task.error))
            return
        }
        val house = task.result as HouseInfo
        presenter.houseInfo = house
        val items = ArrayList<TypedItem<*>>()
        items.add(TypedItem(1, house.address?.getStreetAndHouse().orEmpty()))
        items.add(HouseWorkPresenter.createStatusItem(R.string.house_work_flats,
            HouseWorkPresenter.resolveStatus(house.getFlatStatus(), house.getFlatStatus()), 1))
        items.add(HouseWorkPresenter.createStatusItem(R.string.house_work_advertising,
            HouseWorkPresenter.resolveStatus(house.getAdStatus(), house.getAdStatus()), 2))
        viewState.showItems(HouseWorkViewState(items))
    }
}
