package com.evrevex.mobileagent.ui.feature.installation_intervals

import app.clientservice.ServiceOptionsFunction
import app.ui.installation.IntervalsLoadContinuation
import app.navigation.MainNavigator
import app.ui.ErrorMessageResolver
import app.order2.ApplicationStepFunction
import app.repository.ApplicationRepository
import app.equipment2.PresenterUpdateCallback
import bolts.Task
import app.mappers.ResultMapper
import address.AddressFeaturesLoader
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.InstallationInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.io.model.directory.ReasonIntervalUnselected
import com.evrevex.mobileagent.io.model.poc.PocInfo
import com.evrevex.mobileagent.net.entity.installation.InstallationIntervals
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import moxy.InjectViewState

@InjectViewState
class InstallationIntervalsPresenter(
    val installationInteractor: AddressFeaturesLoader,
    applicationRepository: ApplicationRepository,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator
) : BasePresenter<InstallationIntervalsView>() {
    /**
     * Read once at construction. Any later replacement of the repository's application is not seen
     * here.
     */
    val application: NewApplication = applicationRepository.application

    var installationIntervals: InstallationIntervals = InstallationIntervals()
    var unselectedReasons: List<ReasonIntervalUnselected> = emptyList()

    init {
        // The key is the class name plus a UUID drawn once per process. All instances share it
        // within a process, but it differs after a restart.
        subscribe(createKey(InstallationIntervalsView.TO_STRING), PresenterUpdateCallback(this, 1))
    }

    // Prefixes the name with this presenter's class name.
    fun createKey(name: String): String {
        // Concatenated with no separator, so the result is the class name followed directly by the
        // UUID.
        return InstallationIntervalsPresenter::class.java.name + name
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()

        val app = application
        val connectionAddress: ConnectionAddress = app.connectionAddress
        val subscriber: Subscriber = app.subscriber
        val installationInfo: InstallationInfo? = app.installationInfo
        val pocInfo: PocInfo? = installationInfo?.pocInfo
        // A missing installationInfo, pocInfo or svcList all become an empty list, so
        // ApplicationStepFunction never gets null options.
        var options: List<PocInfo.Svc>? = pocInfo?.svcList
        if (options == null) {
            options = emptyList()
        }

        val orderInfo = installationInteractor.orderInfo
        // Both chains start from their own orderInfo.repository.load() call. Only the first runs
        // ApplicationStepFunction.
        TaskUtils.zip2(
            orderInfo.repository
                .load()
                .onSuccessTask(
                    ApplicationStepFunction(
                        1,
                        subscriber,
                        options,
                        connectionAddress,
                        installationInteractor
                    )
                )
                .onSuccess(ResultMapper(11)),
            orderInfo.repository
                .load()
                .onSuccess(ServiceOptionsFunction(13))
        )
            .continueWith(IntervalsLoadContinuation(this), Task.UI_THREAD_EXECUTOR, null)
    }
}
