package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import app.routelist6.TerritoryRequestAction
import app.routelist6.UserInteractorHolder
import bolts.Task
import app.keys.ui.PresenterContinuation
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.routelist7.TerritoryDictRepository
import moxy.InjectViewState
import schedule.WorkScheduleView

@InjectViewState
class WorkSchedulePresenter(
    val achievementsInteractor: UserInteractorHolder,
    val dictionaryRepository: TerritoryDictRepository,
    val workScheduleDataMapper: WorkScheduleDataMapper,
    val workerId: String
) : BasePresenter<WorkScheduleView>() {

    /**
     * Moxy calls this once per presenter, not on every re-attach, so schedule and dictionaries
     * load only once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val interactor = achievementsInteractor
        val scheduleTask = interactor.userInteractor.getWorkerData()
            .onSuccessTask(TerritoryRequestAction(interactor, true, workerId))
        // Both tasks are combined before the continuation is attached, so it handles them as one
        // result.
        TaskUtils.combine(scheduleTask, dictionaryRepository.loadDictionaries())
            .continueWith(PresenterContinuation(this, 1), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Lets callers supply workerId when the presenter is created.
     */
    interface Factory {
        fun create(workerId: String): WorkSchedulePresenter
    }
}
