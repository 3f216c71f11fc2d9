/*
 * Bolts continuation that completes a house data load for HouseAdvertisingPresenter. It optionally
 * stops the refresh indicator first. On success it unpacks a three-value tuple into presenter
 * state and shows the rows the presenter builds. On failure it hides content and shows a message
 * from the presenter's error factory. It always returns null, so any following continuation
 * receives no value.
 */
package app.presenter.factories

import app.ui.FragmentScreen
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter
import bolts.Continuation
import bolts.Task as TaskHandle
import org.javatuples.Triplet as CreditControlsTuple
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem
import com.evrevex.mobileagent.io.model.routelist.HouseDocument

class HouseInfoLoadCallback<TTaskResult, TContinuationResult>(
    @JvmField val showProgress: Boolean,
    @JvmField val presenter: HouseAdvertisingPresenter
) : Continuation<Any?, Any?> {


    override fun then(task: TaskHandle<Any?>): Any? {
        val showProgress: Boolean = this.showProgress
        val presenter: HouseAdvertisingPresenter = this.presenter
        // The refresh indicator is turned off on both the success and the failure path, but only
        // when the load was started with showProgress.
        if (showProgress) {
            val viewState: HouseAdvertisingView = presenter.getViewState()
            viewState.showRefreshing(false)
        }
        if (!task.isFaulted) {
            val result: Any? = task.result
            // The result must be a Triplet of HouseInfo, a DictionaryItem list and a HouseDocument
            // list, in that order. Another shape fails with ClassCastException, and the list casts
            // are unchecked, so wrong element types surface only when used.
            val dataTuple: CreditControlsTuple<*, *, *> =
                result as CreditControlsTuple<*, *, *>
            // houseInfo and dictionaries are stored before buildItems reads them back from the
            // presenter, so this order matters.
            presenter.houseInfo = dataTuple.value0 as HouseInfo
            presenter.dictionaries = dataTuple.value1 as List<DictionaryItem>
            val photos = dataTuple.value2 as List<HouseDocument>
            presenter.form.photos = photos
            val viewState2: HouseAdvertisingView = presenter.getViewState()
            viewState2.showItems(presenter.buildItems(presenter.houseInfo!!, presenter.dictionaries))
            // A house whose ad status is already PROCESSED still shows its rows, then navigates to
            // a RouteListFragment screen.
            if (presenter.houseInfo!!.getAdStatus() === Status.PROCESSED) {
                presenter.router.navigateToScreen(FragmentScreen(RouteListFragment::class.java))
            }
        } else {
            presenter.getViewState().hideContent()
            val viewState: HouseAdvertisingView = presenter.getViewState()
            val error: Exception = task.error
            val message: String = presenter.errorMessageFactory.create(error)
            viewState.showError(message)
        }
        return null
    }
}
