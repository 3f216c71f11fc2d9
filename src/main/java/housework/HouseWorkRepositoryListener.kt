package housework

import app.routelist7.RouteListManager
import com.evrevex.mobileagent.ui.feature.routelist.house_work.HouseWorkPresenter

/** Reloads the house work screen whenever the stored route list data change. */
class HouseWorkRepositoryListener(private val presenter: HouseWorkPresenter) : RouteListManager.DataListener {

    override fun onDataChanged() {
        presenter.load(true)
    }
}
