package app.routestart

import android.location.Location
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter

/**
 * At the location just found (null without one), starts the flat work of the presenter's house on the server;
 * true when the server agreed. The kind is the caller's, with this one case.
 */
class StartRouteContinuation(private val kind: Int, private val presenter: HouseInfoPresenter) : Continuation<Location?, Task<Boolean>> {

    override fun then(task: Task<Location?>): Task<Boolean> =
        presenter.routeListInteractor.startHouseProcessingAndRefresh(presenter.houseId, null, task.result)
}
