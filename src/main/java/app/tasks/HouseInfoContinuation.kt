package app.tasks

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.RecommendationItem
import com.evrevex.mobileagent.ui.feature.routelist.house_info.HouseInfoPresenter

/**
 * Once the house is loaded: the recommendations of the territory dictionary (empty without any),
 * which the flat rows pick from by region and services. The kind is the caller's, with this one case.
 */
class HouseInfoContinuation(private val kind: Int, private val presenter: HouseInfoPresenter) :
    Continuation<Any?, Task<List<RecommendationItem>>> {

    override fun then(task: Task<Any?>): Task<List<RecommendationItem>> =
        presenter.routeListInteractor.dictionaryRepository.loadTerritoryDict()
            .onSuccess { it.result.recommendationList.orEmpty() }
}
