/*
 * Drives the services screen by keeping one ServicesViewModel in state and pushing each new one to
 * the view. loadData first shows Empty sections, then starts three async loads: installation
 * payments, potential demand and worker data. Their callbacks run on the UI thread and rebuild the
 * model through createModel. createModel merges the application's current fields with the one new
 * section state passed in, and keeps the other sections from the last model. So each callback
 * replaces only its own section. Application changes, a picked seller or process type, and the
 * first view attach all lead back to these steps.
 */
package com.evrevex.mobileagent.ui.feature.services

import android.content.Context
import app.config2.ServerMockPrefs
import app.navigation.ResultCallback
import app.order2.InstallationPaymentsLoader
import app.order2.TariffPlansInteractor
import app.order2.TechAvailabilityChecker
import app.order2.WorkerSessionRepository
import app.repository.ApplicationRepository
import app.services.root.RootView
import app.services.root.SellerInfo
import app.validation.ValidatorGroup
import app.validation2.AddressValidator
import app.validation2.InstallationPaymentValidator
import app.validation2.ServicesPresenceValidator
import bolts.Task
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.OrderProcessType
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.OperatorConnect
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import moxy.InjectViewState

@InjectViewState
class ServicesRootPresenter(
    private val appConfig: ServerMockPrefs,
    private val applicationRepository: ApplicationRepository,
    @JvmField val bus: org.greenrobot.eventbus.EventBus,
    @JvmField val tariffsInteractor: TariffPlansInteractor,
    private val installationPaymentInteractor: InstallationPaymentsLoader,
    private val potentialDemandInteractor: TechAvailabilityChecker,
    private val userInteractor: WorkerSessionRepository,
    private val context: Context
) : BasePresenter<RootView>() {

    /**
     * Read once at construction; the continuations and selection handlers all change this same
     * object.
     */
    @JvmField val application: NewApplication = applicationRepository.application
    /**
     * Null until the worker load succeeds; while null, createModel builds no seller section.
     */
    @JvmField var workerInfo: WorkerInfo? = null
    @JvmField val errorHandler = ValidatorGroup()
    @JvmField val resources: android.content.res.Resources = context.resources
    /**
     * Starts with all defaults; createModel takes any section not passed to it from here, so it
     * must hold the last shown model.
     */
    @JvmField var state: ServicesViewModel = ServicesViewModel()

    /**
     * Kept in a field so onDestroy removes the same instance that init added.
     */
    private val applicationListener = ApplicationRepository.Action(::onApplicationChanged)

    init {
        // Each validator checks application and sends its error text to the view as a Message.
        errorHandler.add(object : AddressValidator(application) {
            override fun onError(error: String) {
                viewState.showError(Message(error))
            }
        })
        errorHandler.add(object : ServicesPresenceValidator(application) {
            override fun onError(error: String) {
                viewState.showError(Message(error))
            }
        })
        errorHandler.add(object : InstallationPaymentValidator(application) {
            override fun onError(error: String) {
                viewState.showError(Message(error))
            }
        })
        applicationRepository.addListener(applicationListener)
        // The result keys are the class name plus a suffix; results delivered under them reach the
        // seller and process-type handlers.
        subscribe(ServicesRootPresenter::class.java.name + "active_seller", ResultCallback(::onSellerSelected))
        subscribe(ServicesRootPresenter::class.java.name + "order_operator_type", ResultCallback(::onProcessTypeSelected))
    }

    fun loadData() {
        // Each section is reset to Empty before its load starts, so a reload hides the old result
        // until the new one arrives.
        showState(createModel(this, InstallationPaymentState.Empty))
        // Run on Task.UI_THREAD_EXECUTOR so the continuation's presenter and view calls happen on
        // the main thread; no cancellation token is passed.
        installationPaymentInteractor.load().continueWith<Any?>(InstallationPaymentContinuation(this), Task.UI_THREAD_EXECUTOR, null)
        showState(createModel(this, _potentialDemandState = PotentialDemandState.Empty))
        // The optics check runs only after a successful capability load; a fault or cancellation
        // skips it and goes on to PotentialDemandContinuation.
        potentialDemandInteractor
            .techInteractor
            .loadTechCapability(true)
            .onSuccess { TechAvailabilityChecker.checkOpticsAvailability(it.result) }
            .continueWith<Any?>(PotentialDemandContinuation(this), Task.UI_THREAD_EXECUTOR, null)
        // onWorkerLoaded runs only on success; if the load fails, workerInfo keeps its previous
        // value and the seller section is not rebuilt.
        userInteractor
            .getWorkerData()
            .onSuccess(::onWorkerLoaded, Task.UI_THREAD_EXECUTOR, null)
    }

    fun showState(state: ServicesViewModel) {
        // Stored before the view call, because the next createModel takes its unchanged sections
        // from this field.
        this.state = state
        viewState.showData(state)
    }

    /** A connection address was picked: the sections that depend on it are loaded again. */
    fun onConnectionAddressSelected() {
        loadData()
    }

    /** The application changed: the model is built again from it. */
    fun onApplicationChanged() {
        showState(createModel(this))
    }

    /** The worker loaded: a null WorkerInfo is accepted and shown through createModel. */
    fun onWorkerLoaded(task: Task<WorkerInfo>): Any? {
        workerInfo = task.result
        showState(createModel(this))
        return null
    }

    /** The picked seller (a result of another type clears it); reloaded after it is set. */
    fun onSellerSelected(result: Any?) {
        application.activeSeller = result as? ActiveSeller
        loadData()
    }

    /** The picked process type; reloaded after it is set, so the load sees it. */
    fun onProcessTypeSelected(result: Any?) {
        // The result must be a ParcelableItem, or this throws ClassCastException; its id is mapped
        // back through getByCode.
        application.orderProcessType = OrderProcessType.getByCode((result as ParcelableItem).id)
        loadData()
    }

    override fun onDestroy() {
        // Removed before super so later application changes no longer call showState on this
        // presenter.
        applicationRepository.removeListener(applicationListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadData()
    }

    companion object {
        // Whether the worker has the right to create an order for the given operator.
        @JvmStatic
        fun canCreateOrder(workerInfo: WorkerInfo?, operatorType: OperatorConnect.OperatorType?): Boolean {
            // A null worker, a missing right, or any operator other than RTK or ATK gives false;
            // for example ATK with a worker lacking "ORDER.SALE.ATK.CREATE" returns false.
            if (operatorType == OperatorConnect.OperatorType.RTK) {
                return workerInfo?.hasUserRight("SD.REQUEST.PHYS.CREATE") ?: false
            } else if (operatorType == OperatorConnect.OperatorType.ATK) {
                return workerInfo?.hasUserRight("ORDER.SALE.ATK.CREATE") ?: false
            }
            return false
        }

        // States passed as null are taken from the presenter's current model.
        fun createModel(
            presenter: ServicesRootPresenter,
            _installationPaymentState: InstallationPaymentState? = null,
            _potentialDemandState: PotentialDemandState? = null
        ): ServicesViewModel {
            val app = presenter.application
            val isAddressSelected = app.connectionAddress.isFilled()
            val isServicesSelected = CollectionUtils.isNotEmpty(app.services)
            // When PotentialDemandContinuation passes only its own state, the installation-payment
            // state here comes from the last shown model.
            val installationPaymentState = _installationPaymentState
                ?: presenter.state.installationPaymentState
            val potentialDemandState = _potentialDemandState
                ?: presenter.state.potentialDemandState
            // SellerInfo gets whether the worker is a supervisor, whether a seller is picked, and
            // edit mode.
            val sellerSelectionState = presenter.workerInfo?.let {
                SellerInfo(
                    it.saType == WorkerInfo.SaType.SUPERVISOR,
                    app.activeSeller != null,
                    app.isInEditMode
                )
            }
            // Edit mode is passed twice: once inside SellerInfo and again as
            // isOrderProcessTypeDisabled.
            return ServicesViewModel(
                isAddressSelected,
                isServicesSelected,
                installationPaymentState,
                potentialDemandState,
                sellerSelectionState,
                app.orderProcessType,
                app.isInEditMode
            )
        }
    }
}
