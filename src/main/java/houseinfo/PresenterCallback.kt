package houseinfo

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter

/**
 * After a flat's status was sent: the loading ends; a failure shows its message, a success reloads
 * the house so the flat shows its new status.
 */
class PresenterCallback<T>(private val presenter: HouseInfoPresenter) : Continuation<T, Unit> {

    override fun then(task: Task<T>) {
        presenter.viewState.setLoading(false)
        if (task.isFaulted) {
            presenter.viewState.showMessage(presenter.errorMessageFactory.create(task.error))
        } else {
            presenter.loadHouseInfo(true, false)
        }
    }
}
