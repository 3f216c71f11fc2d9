/*
 * Turns the application's progress and the loaded order info into a list of step and action items
 * for the view. After the web component closes, it reloads address features and reserve conditions
 * into the application. Four listeners are registered in init and removed in onDestroy, so each
 * removal must pass an object equal to the one registered. Background loads are Bolts tasks whose
 * continuations run on the UI thread before they touch viewState. The companion's buildStateItems
 * builds the items through createStateItem and createReserveItems.
 */
package com.evrevex.mobileagent.ui.feature.sdk.main

import app.ui2.ActionItem
import android.content.Context
import bolts.Task
import com.evrevex.mobileagent.io.model.InstallationInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.StateModel
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.CollectionUtils
import com.evrevex.mobileagent.util.DateUtils
import app.ui.AppProperties
import app.ui.ErrorMessageResolver
import app.AppComponentHolder
import address.AddressFeaturesLoader
import address.checkAutoBooking
import app.order2.OrderInteractor2 as ApplicationInteractor
import app.order2.ApplicationValidator as ApplicationProgressInteractor
import app.order2.OrderInfoInteractor
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import kotlin.jvm.internal.FunctionAdapter
import moxy.InjectViewState
import templates.TemplatePicker
import app.repository.ApplicationRepository
import ru.rt.webcomponent.WebComponentSDK
import app.sdk.main.SdkMainView
import com.evrevex.mobileagent.io.model.Message
import app.sdk.main.SubscriberChangeListener
import app.validation.ValidationException
import java.util.TimeZone

@InjectViewState
class MainPresenter(
    @JvmField val orderInfoInteractor: OrderInfoInteractor,
    val applicationProgressInteractor: ApplicationProgressInteractor,
    val applicationInteractor: ApplicationInteractor,
    @JvmField val applicationRepository: ApplicationRepository,
    @JvmField val installationInteractor: AddressFeaturesLoader,
    val sdk: WebComponentSDK,
    @JvmField val errorMessageFactory: ErrorMessageResolver,
    val context: Context
) : BasePresenter<SdkMainView>() {

    /**
     * Read once at construction. buildStateItems takes installationInfo from this field, while
     * onUiStateChanged and the action items read applicationRepository.application again on each
     * call.
     */
    @JvmField val application = applicationRepository.application
    /**
     * Each completion the repository reports starts a new order info load and rebuilds the items.
     */
    val applicationListener = ApplicationRepository.CompletionListener { loadItems() }
    val repositoryListener = SubscriberChangeListener(this)
    /**
     * Held in a field so that the same object can be removed from the shared
     * TemplatePicker.listeners in onDestroy.
     */
    val progressListener = object : TemplatePicker.Listener {
        override fun onTemplatePicked(requestId: Long) {
            viewState.openTemplate(requestId)
        }
    }
    /**
     * One function reference kept for the presenter's lifetime. init and onDestroy each wrap it in
     * a new UiStateListenerAdapter, and the two adapters compare equal only because they wrap this
     * same object.
     */
    val uiStateHandler: (WebComponentSDK.UiState) -> Unit = this::onUiStateChanged


    /**
     * These registrations hold a reference to this presenter. TemplatePicker.listeners is shared
     * through the object, so a missed removal keeps the presenter alive.
     */
    init {
        applicationRepository.addApplicationListener(applicationListener)
        applicationRepository.callbacks.add(repositoryListener)
        sdk.subscribe(UiStateListenerAdapter(uiStateHandler))
        TemplatePicker.listeners.add(progressListener)
    }

    override fun onDestroy() {
        applicationRepository.callbacks.remove(repositoryListener)
        applicationRepository.removeApplicationListener(applicationListener)
        sdk.unsubscribe(UiStateListenerAdapter(uiStateHandler))
        TemplatePicker.listeners.remove(progressListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showContent()
        // The continuation is posted to the UI thread because it updates viewState. No
        // cancellation token is passed, so nothing here stops the load once it has started.
        orderInfoInteractor.applicationRepository.loadOrderInfo()
            .continueWith({ task -> onOrderInfoLoaded(task) }, Task.UI_THREAD_EXECUTOR, null)
        // Called right after the load starts, without waiting for it to finish.
        applicationInteractor.cancelPending()
    }

    /** The items built again from the order info (on each start and when the application changes). */
    fun loadItems() {
        // Uses the same load and continuation as onFirstViewAttach. Each call starts its own load,
        // and each result replaces the items shown.
        orderInfoInteractor.applicationRepository.loadOrderInfo()
            .continueWith({ task -> onOrderInfoLoaded(task) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun onOrderInfoLoaded(task: Task<*>): Unit {
        // A cancelled task is not faulted but has a null result, so it builds items the same way a
        // failure does. With a null response and all three steps checked, buildStateItems ends
        // with the region-unavailable message, because its service check needs a response.
        if (!task.isFaulted()) {
            // The cast is unchecked because of type erasure; every item that buildStateItems adds
            // is a GenericValueItem.
            viewState.showItems(buildStateItems(this, task.getResult() as OrderInfoResponse?) as List<GenericValueItem<Any>>)
        } else {
            viewState.showItems(buildStateItems(this, null) as List<GenericValueItem<Any>>)
        }
    }

    /**
     * The page's UI state: once it is closed, the address features are loaded again and the
     * automatic reservation is checked.
     */
    fun onUiStateChanged(uiState: WebComponentSDK.UiState) {
        if (uiState == WebComponentSDK.UiState.CLOSED) {
            // Captured once, so the loaded info is written to this object even if the repository's
            // application changes while the tasks run.
            val application = applicationRepository.application
            viewState.showProgress(true)
            val addressFeaturesLoader = installationInteractor
            // Address features are loaded for the connection address, then reserve conditions are
            // loaded from that result, then checkAutoBooking runs. A failure at any step skips the
            // later steps and reaches onInstallationInfoLoaded as a faulted task.
            addressFeaturesLoader.loadAddressFeatures(application.connectionAddress)
                .onSuccessTask { addressFeaturesLoader.loadReserveConditions(it, application) }
                .onSuccess { checkAutoBooking(it, application) }
                .continueWith({ task -> onInstallationInfoLoaded(task, application) }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    fun onInstallationInfoLoaded(task: Task<InstallationInfo>, newApplication: NewApplication) {
        // Progress is hidden in both branches, which pairs with showProgress(true) in
        // onUiStateChanged.
        viewState.showProgress(false)
        // When task.isFaulted() is set, the agreed interval is cleared and the installation info
        // is replaced with a fresh InstallationInfo built from fixed constructor
        // arguments.
        if (task.isFaulted) {
            newApplication.instAgreeInterval = null
            newApplication.instAgreeIntervalState = null
            newApplication.installationInfo = InstallationInfo()
        } else {
            val result = task.result
            // The agreed interval is kept only while kotlin.jvm.internal.Intrinsics.areEqual holds for the old and new
            // info. Any other outcome clears it before the new info is stored.
            if (newApplication.installationInfo != result) {
                newApplication.instAgreeInterval = null
                newApplication.instAgreeIntervalState = null
            }
            newApplication.installationInfo = result
        }
        // Called after all the field changes above, in both branches, so listeners see the
        // finished update.
        applicationRepository.notifyListeners()
    }

    /** The application created (item 7) or the edited one saved (item 9), or the server's reason. */
    fun onApplicationCreated(task: Task<*>) {
        viewState.showProgress(false)
        if (!task.isFaulted) {
            // The same fixed text is shown whether a new application was created or an edited one
            // was saved.
            viewState.showMessageDialog(Message("Заявка сохранена успешно"))
        } else {
            // The resolver turns the task's exception into the text shown in the snackbar.
            val saveError = errorMessageFactory.create(task.error)
            viewState.showSnackbar(saveError)
        }
    }

    /**
     * Builds zero, one or two reserve items: id 11 for a missing reserve and id 12 for the agreed
     * interval. Both can appear, for example when a reserve is available but the interval state
     * reports an error.
     */
    fun createReserveItems(application: NewApplication, installationInfo: InstallationInfo?): ArrayList<BaseItem> {
        val list = arrayListOf<BaseItem>()
        val wish = application.wishTimeStart
        val wishEnd = application.wishTimeEnd
        // The wished start uses DateUtils.timeZone, while the agreed interval's times below use
        // the default time zone. Example: with a start but no end, only the date is shown; with no
        // start, the string is empty and the item gets no subtitle.
        var date: String = if (wish != null) DateUtils.formatDate(wish, DateUtils.timeZone) else ""
        if (wish != null && wishEnd != null) {
            date += String.format(
                " (%s - %s)",
                DateUtils.formatTime(wish, DateUtils.timeZone),
                DateUtils.formatTime(wishEnd, DateUtils.timeZone)
            )
        }

        val instIntervalState = application.instAgreeIntervalState
        val instAgreeInterval = application.instAgreeInterval
        var interval: String? = null
        when {
            // Order matters: a complete interval wins over the without-interval flag. With
            // neither, interval stays null and item 12 has no subtitle. A start without an end
            // counts as no interval.
            instAgreeInterval?.dateStart != null && instAgreeInterval.dateEnd != null -> {
                val dateInterval = DateUtils.formatDate(AppComponentHolder.toMillis(instAgreeInterval.dateStart)) +
                    String.format(
                        " (%s - %s)",
                        DateUtils.formatTime(
                            AppComponentHolder.toMillis(instAgreeInterval.dateStart),
                            TimeZone.getDefault()
                        ),
                        DateUtils.formatTime(
                            AppComponentHolder.toMillis(instAgreeInterval.dateEnd),
                            TimeZone.getDefault()
                        )
                    )
                interval = dateInterval
            }
            instIntervalState?.isWithoutInterval == true -> interval = "Без выбора интервала"
        }

        // A null installationInfo does not add this item on its own, because null == false is
        // false; only the interval state can then add it.
        if (installationInfo?.isReserveAvailable == false || (instIntervalState?.isError == true) || instIntervalState?.isWithoutInterval == true) {
            val reserveItemMiss = GenericValueItem(
                1,
                ActionItem(
                    context.getString(2131821134),
                    date.takeIf { it.isNotEmpty() },
                    2131231017
                ),
                11
            )
            // Enabled unless the reserve is required; with no installation info, it stays enabled.
            reserveItemMiss.enabled = installationInfo == null || !installationInfo.isReserveRequired
            list.add(reserveItemMiss)
        }

        if (installationInfo?.isReserveAvailable == true) {
            val reserveItemDate = GenericValueItem(
                1,
                ActionItem(
                    context.getString(2131821086),
                    interval.takeIf { !interval.isNullOrEmpty() },
                    2131231017
                ),
                12
            )
            list.add(reserveItemDate)
        }
        return list
    }

    /**
     * Wraps a Kotlin function as an SDK listener. Equality and hash code follow the wrapped
     * function, so separate adapters around the same function are interchangeable.
     */
    class UiStateListenerAdapter(private val function: (WebComponentSDK.UiState) -> Unit) : WebComponentSDK.UiStateChangedListener,
        FunctionAdapter {

        override fun onUiStateChanged(uiState: WebComponentSDK.UiState) {
            function.invoke(uiState)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            // The other object must be both a listener and a FunctionAdapter; its delegate is then
            // compared with this function.
            if (other !is WebComponentSDK.UiStateChangedListener || other !is FunctionAdapter) return false

            val f1 = function
            val f2 = other.functionDelegate
            return f1 == f2
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

    }

    companion object {

        @JvmStatic
        fun buildStateItems(presenter: MainPresenter, response: OrderInfoResponse?): ArrayList<BaseItem> {
            val installationInfo = presenter.application.installationInfo
            val resultList = arrayListOf<BaseItem>()

            val progressInteractor = presenter.applicationProgressInteractor
            val application = progressInteractor.application

            // The address step is never disabled, and it is checked once the connection address is
            // filled.
            val addressModel = StateModel(application.connectionAddress.isFilled, false)
            // The second argument disables a step. The cabinet step stays disabled until the
            // address is filled, and the services step until both earlier steps are checked.
            // Example: a filled address with canSubmit false gives step 1 checked, step 2 enabled
            // but unchecked, and step 3 disabled.
            val cabinetModel = StateModel(
                progressInteractor.canSubmit(AppProperties.WEB_COMPONENT_PROPERTIES),
                !addressModel.checked
            )
            val servicesModel = StateModel(
                CollectionUtils.isNotEmpty(application.services) || application.isBundle,
                !addressModel.checked || !cabinetModel.checked
            )
            val models = listOf(addressModel, cabinetModel, servicesModel)
            val failedStates = models.filter { !it.checked }
            resultList.add(
                createStateItem(
                    2131821107,
                    2131231022,
                    models[0],
                    1
                )
            )
            resultList.add(
                createStateItem(
                    2131821568,
                    2131231025,
                    models[1],
                    2
                )
            )
            resultList.add(
                createStateItem(
                    2131821545,
                    2131231028,
                    models[2],
                    3
                )
            )
            // Every element of failedStates is unchecked, so all { it.checked } is true only when
            // the list is empty, that is, when all three steps are checked.
            if (failedStates.all { it.checked }) {
                val errors = mutableListOf<ValidationException>()
                // the web component works only for a new account with services listed for the region
                val drpEnabled = (application.region?.useMvk?.takeIf { it.isNotEmpty() }) ?: emptyList<Int>()
                if (drpEnabled.isNotEmpty() && response != null) {
                    val haveServices = mutableSetOf<Int>()
                    // The selected service ids, plus, for a bundle, the id of the first convergent
                    // service in the response, if there is one.
                    haveServices.addAll(application.servicesIds)
                    if (application.isBundle) {
                        response.services?.firstOrNull { it.isConvergent }?.let {
                            haveServices.add(it.id)
                        }
                    }
                    // Reads as (services chosen and not all of them allowed) or an account set.
                    // Example: with useMvk [1, 2], services {1, 3} fail, {1} with no account
                    // passes, and an empty set passes unless an account is set.
                    if (haveServices.isNotEmpty() && !drpEnabled.containsAll(
                            haveServices
                        ) || application.account != null
                    ) {
                        // Allowed ids that the response cannot resolve are left out of the listed
                        // names.
                        val serviceDirectories = drpEnabled.mapNotNull {
                            response.getServiceById(it)
                        }
                        val message = "Настройка услуг с помощью веб-компонента доступна "
                            .plus("только при подключении на новый ЛС")
                            .plus(" и выборе услуг:\n")
                            .plus(serviceDirectories.joinToString("\n", transform = { it.name }))
                            .plus("\n\n")
                            .plus("Для подключения другого набора услуг перейдите к стандартной форме создания заявки")
                            .plus(" (введенные данные будут перенесены)")
                        errors.add(ValidationException(message))
                    }
                } else {
                    val errorMessage = "В вашем регионе создание заявки с помощью веб-компонента не доступно"
                        .plus("\n\n")
                        .plus("Для создания заявки перейдите к стандартной форме (введенные данные будут перенесены)")
                    errors.add(ValidationException(errorMessage))
                }

                // At most one message is ever added. It is shown as a type 3 item followed by item
                // 8, and no action items are built.
                if (errors.isNotEmpty()) {
                    resultList.add(
                        GenericValueItem(
                            3,
                            errors.first().message
                        )
                    )
                    resultList.add(
                        GenericValueItem(
                            2,
                            presenter.context.getString(2131820607),
                            8
                        )
                    )
                    return resultList
                }

                // Read from the repository here, while the step checks above used
                // progressInteractor.application.
                val appl = presenter.applicationRepository.application
                // Edit mode offers items 10, the reserve items, 6 and 9. A new application gets
                // items 4, 5, the reserve items, 6 and 7.
                if (appl.isInEditMode) {
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131820640,
                                2131230970
                            ),
                            10
                        )
                    )
                    resultList.addAll(presenter.createReserveItems(appl, installationInfo))
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131821090,
                                2131231009
                            ),
                            6
                        )
                    )
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131820626,
                                2131231004
                            ),
                            9
                        )
                    )
                } else {
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131820843,
                                2131230919
                            ),
                            4
                        )
                    )
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131821252,
                                2131230920
                            ),
                            5
                        )
                    )
                    resultList.addAll(presenter.createReserveItems(appl, installationInfo))
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131821090,
                                2131231009
                            ),
                            6
                        )
                    )
                    resultList.add(
                        GenericValueItem(
                            1,
                            ActionItem(
                                2131821089,
                                2131231004
                            ),
                            7
                        )
                    )
                }
            }
            return resultList
        }

        @JvmStatic
        fun createStateItem(
            titleResId: Int,
            imageResId: Int,
            model: StateModel,
            id: Int
        ): GenericValueItem<ActionItem> {
            val checked = model.checked
            // A checked step replaces its own icon with one fixed icon. selected mirrors checked,
            // and enabled is the inverse of disabled.
            val item = GenericValueItem(1,
                ActionItem(
                    titleResId, if (checked) 2131230998 else imageResId
                ), id)
            item.selected = checked
            item.enabled = !model.disabled
            return item
        }

    }

}
