package callbacks

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderPresenter
import org.javatuples.Pair

/**
 * The sale schemas and price versions of the chosen model and condition, loaded side by side
 * (EquipmentOrderPresenter.loadOrder, kind 2): the refresh ends, the schemas are kept for the
 * sale-type row and the rows are drawn again; a failed load shows the error.
 */
class PresenterTaskCallback<P>(val kind: Int, val presenter: EquipmentOrderPresenter) : Continuation<Pair<List<SaleSchema>, P>, Unit> {
    override fun then(task: Task<Pair<List<SaleSchema>, P>>) {
        presenter.viewState.setRefreshing(false)
        if (task.isFaulted) {
            presenter.viewState.showError(presenter.errorMessageFactory.create(task.error))
            return
        }
        presenter.saleSchemas = task.result.value0
        presenter.showOrderData()
    }
}
