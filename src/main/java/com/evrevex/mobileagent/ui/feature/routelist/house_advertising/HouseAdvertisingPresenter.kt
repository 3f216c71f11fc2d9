/*
 * Drives the advertising placement screen for one house. It loads the house info and, while the
 * advertising is in process, also the territory's ad kinds and the stored photos, then builds the
 * item list from these and the form. Finishing with or without advertising and suspending first
 * ask for confirmation through a status message, then fetch the current location and send the
 * request with it. A successful finish returns to the route list, suspend and resume reload the
 * screen, and any failure shows an error message. Two listeners built around the presenter are
 * registered at construction and removed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising

import android.content.Context
import app.presenter.factories.HouseAdvertisingLoader
import app.presenter.factories.HouseAdvertisingRefreshCallback
import app.presenter.factories.HouseAdvertisingView
import app.presenter.factories.HouseInfoLoadCallback
import app.presenter.factories.ItemsPage
import app.navigation.MainNavigator
import app.order2.LocationProvider
import app.routelist6.AdvertListLoader
import app.routelist6.HouseDocumentManager
import app.routelist6.RouteListHouseRepository
import app.routelist7.HouseDocumentNotifier
import app.routelist7.RouteListManager
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen
import app.ui.holders.ButtonHolder
import app.ui.holders.CheckableItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.transform
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.routelist.RouteListFragment
import moxy.InjectViewState
import java.io.File
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.util.TaskUtils
import android.location.Location
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import org.javatuples.Triplet

/**
 * houseId keys both listener registrations and is passed to every interactor call; sectionId,
 * which may be null, goes along with the route list calls.
 */
@InjectViewState
class HouseAdvertisingPresenter(
    @JvmField val advertisingInteractor: HouseDocumentManager,
    val advertisingRepository: HouseDocumentNotifier,
    val locationInteractor: LocationProvider,
    val routeListInteractor: RouteListHouseRepository,
    val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val context: Context,
    @JvmField val houseId: String,
    @JvmField val sectionId: Int?
) : BasePresenter<HouseAdvertisingView>() {

    /**
     * Null at construction; showItems needs it set, or the !! throws.
     */
    var houseInfo: HouseInfo? = null
    /**
     * Holds the chosen ad ids, the questionnaire ids and the photos; finishPlacement checks it,
     * sendAdvertising sends it, and buildItems reads its checked states.
     */
    val form = HouseAdvertisingForm()
    /**
     * Starts empty, and while it stays empty buildItems leaves out the ad kind section.
     */
    var dictionaries: List<DictionaryItem> = emptyList()

    /**
     * These exact instances are removed in onDestroy, so they must not be replaced after init.
     */
    val routeListListener = HouseAdvertisingRefreshCallback(this)
    val advertisingListener = HouseAdvertisingLoader(this)

    /**
     * Registration happens on construction, before any view is attached.
     */
    init {
        routeListRepository.refreshListeners.add(routeListListener)
        advertisingRepository.addListener(houseId, advertisingListener)
    }

    /**
     * With showLoading true the refresh indicator is shown and reloading is requested. With false
     * any loading view is hidden instead. The result is handled on the UI thread, as it updates
     * the view.
     */
    fun loadAdvertising(showLoading: Boolean) {
        if (showLoading) {
            viewState.showRefreshing(true)
        } else {
            viewState.hideLoading()
        }
        // loadForm runs only if getHouseInfo succeeds; a fault skips it and goes straight to
        // HouseInfoLoadCallback.
        routeListInteractor.getHouseInfo(houseId, showLoading)
            .onSuccessTask { loadForm(it) }
            .continueWith(
                HouseInfoLoadCallback<Any?, Any?>(showLoading, this)
                , Task.UI_THREAD_EXECUTOR
            )
    }

    /**
     * The checks run in order, ads then photos, and stop at the first one that fails. With verify
     * false and both filled, only the confirmation with code 102 is shown; a second call with
     * verify true does the sending.
     */
    fun finishPlacement(verify: Boolean) {
        with(form) {
            if (ad.isEmpty()) {
                viewState.showMessage(Message("Выберите вид размещения рекламы"))
                return
            }
            if (photos.isEmpty()) {
                viewState.showMessage(Message("Загрузите фото"))
                return
            }

            if (!verify) {
                viewState.showStatusMessage(
                    102,
                    "После завершения статус работы изменится на «Отработан»"
                )
                return
            }
        }

        // Inside this block setRefreshing and showError act on viewState, in the callback too.
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.onSuccessTask { sendAdvertising(it) }
                .continueWith({ task ->
                    setRefreshing(false)
                    // onSuccessTask skips sendAdvertising when getting the location fails and
                    // passes the fault on, so that error is shown here. A cancelled task is not
                    // faulted and has a null result, so it gets the generic message.
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        router.navigateToScreen(FragmentScreen(RouteListFragment::class.java))
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.UI_THREAD_EXECUTOR)
        }
    }

    /**
     * No form check is made here, unlike finishPlacement; the confirmation uses code 103.
     */
    fun finishWithoutAdvertising(verify: Boolean) {
        if (!verify) {
            viewState.showStatusMessage(
                103,
                "Вы точно хотите завершить размещение без рекламы?"
            )
            return
        }

        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.onSuccessTask { sendWithoutAdvertising(it) }
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        router.navigateToScreen(FragmentScreen(RouteListFragment::class.java))
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.UI_THREAD_EXECUTOR)
        }
    }

    /**
     * Confirmation code 104; after a success the screen reloads with the refresh indicator rather
     * than leaving.
     */
    fun suspendAdvertising(verify: Boolean) {
        if (!verify) {
            viewState.showStatusMessage(104, "Рекламное размещение будет приостановлено. Продолжить?")
            return
        }

        with(viewState) {
            setRefreshing(true)
            // The location can be null, and it is passed on as it is.
            locationInteractor.location.onSuccessTask { routeListInteractor.suspendHouse(houseId, sectionId, it.result) }
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.UI_THREAD_EXECUTOR)
        }
    }

    /**
     * The same steps as reactivateAdvertising; both start processing through startOn.
     */
    fun resumeAdvertising() {
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.onSuccessTask { startOn(it) }
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.UI_THREAD_EXECUTOR)
        }
    }

    fun reactivateAdvertising() {
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.onSuccessTask { startOn(it) }
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.UI_THREAD_EXECUTOR)
        }
    }

    /**
     * The refresh indicator stays on until onPhotoUploaded runs on the UI thread, whether the
     * upload succeeds or fails.
     */
    fun uploadPhoto(file: File) {
        viewState.setRefreshing(true)
        advertisingInteractor.uploadDocument(houseId, 0, file, false)
            .continueWith({ onPhotoUploaded(it) }, Task.UI_THREAD_EXECUTOR)
    }

    /** The upload's end (ResultHandler's kind 6): the progress goes; a failure is shown. */
    fun onPhotoUploaded(task: Task<*>) {
        viewState.setRefreshing(false)
        // An error is shown only when task.isFaulted() is true. Otherwise the refresh
        // indicator is just stopped.
        if (task.isFaulted()) {
            viewState.showError(errorMessageFactory.create(task.getError()))
        }
    }

    /**
     * The house info loaded (TaskResultHandler's kind 2): while the advertising is in process, the
     * territory's ad kinds and the house's photos kept on the device load with it.
     */
    fun loadForm(task: Task<*>): Task<Triplet<HouseInfo, List<DictionaryItem>, List<HouseDocument>>> {
        val houseInfo = task.result as HouseInfo
        // Other statuses need neither list, as buildItems stops before the ad and photo sections
        // for them.
        if (houseInfo.getAdStatus() == Status.IN_PROCESS) {
            @Suppress("UNCHECKED_CAST")
            val ads = advertisingInteractor.dictionaryRepository.loadTerritoryDict().onSuccess(AdvertListLoader(false) as bolts.Continuation<TerritoryDict, List<DictionaryItem>>)
            return TaskUtils.zip3(Task.forResult(houseInfo), ads, advertisingInteractor.getDocuments(houseId))
        }
        // Already completed, so the chain goes on with the house info and two empty lists.
        return Task.forResult(Triplet(houseInfo, emptyList(), emptyList()))
    }

    /** The house's photos changed (PresenterContinuation's kind 3): the form and the list show them. */
    fun showPhotos(task: Task<List<HouseDocument>>): Unit? {
        // Reads task.result with no fault check, then rebuilds the whole list, so houseInfo must
        // already be set.
        form.photos = task.result
        showItems()
        return Unit
    }

    /** Finishing with the report (PresenterTaskContinuation's kind 3): the ads and photos go with it. */
    fun sendAdvertising(task: Task<Location?>): Task<Boolean> =
        routeListInteractor.processHouseWithAdvertising(houseId, sectionId, task.result, form)

    /** Finishing without advertising (PresenterTask's kind 4). */
    fun sendWithoutAdvertising(task: Task<Location?>): Task<Boolean> =
        routeListInteractor.processHouseWithAdvertising(houseId, sectionId, task.result, null)

    /** Taking the advertising up, or resuming it (PresenterTaskCallback 3, PromoTaskRunner 5). */
    fun startOn(task: Task<Location?>): Task<Boolean> =
        routeListInteractor.startHouseProcessing(houseId, sectionId, task.result)

    /**
     * The start button (in no file): the advertising is taken up at the current location, as a
     * suspended one is resumed.
     */
    fun startAdvertising() = resumeAdvertising()

    /**
     * Builds the rows for the current status: a header always, then either a single action button
     * or, while in process, the full form.
     */
    fun buildItems(houseInfo: HouseInfo, dictionaries: List<DictionaryItem>): ItemsPage {
        val items = ArrayList<GenericValueItem<*>>()
        // A private sector group shows its group name; otherwise the full address, which can be
        // null.
        val header = when {
            houseInfo.isPrivateSectorGroup ->
                houseInfo.privateSectorGroupName
            else -> houseInfo.address?.fullAddress
        }
        items += GenericValueItem(1, header)
        // NOT_PROCESSED and SUSPENDED each add one button and return, and only NOT_PROCESSED shows
        // the action bar. IN_PROCESS goes on to the form; any other status gets the header alone.
        when (houseInfo.getAdStatus()) {
            Status.NOT_PROCESSED -> {
                items += GenericValueItem(
                    4,
                    ButtonHolder.ButtonModel(context.getString(2131821027), true),
                    101
                )
                return ItemsPage(items = items, showActionBar = true)
            }
            Status.SUSPENDED -> {
                items += GenericValueItem(
                    4,
                    ButtonHolder.ButtonModel(context.getString(2131821026), true),
                    105
                )
                return ItemsPage(items = items, showActionBar = false)
            }
            Status.IN_PROCESS -> {
            }
            else -> {
                return ItemsPage(items = items, showActionBar = false)
            }
        }
        if (dictionaries.isNotEmpty()) {
            items += GenericValueItem(
                2,
                context.getString(2131821019)
            )
            // Each ad kind becomes a checkable row, checked when its id is in form.ad.
            dictionaries.map { it.transform("ad") }
                .forEach {
                    items += GenericValueItem(
                        3,
                        CheckableItemHolder.CheckedItem<DictionaryItemModel>(it.name, it.id in form.ad).apply {
                            model = it
                        }
                    )
                }
        }
        // The list is fixed at two entries, so this section is always added; its checks come from
        // form.questionnaire.
        listOf(
            DictionaryItem(
                "questionnaire_other_rt",
                "Наличие рекламных материалов других агентов Альфасвязь до обхода"
            ),
            DictionaryItem(
                "questionnaire_other",
                "Наличие рекламных материалов конкурентов до обхода"
            )
        ).map { it.transform("questionnaire") }
            .run {
                if (isNotEmpty()) {
                    items += GenericValueItem(
                        2,
                        context.getString(2131821025)
                    )
                    forEach {
                        items += GenericValueItem(
                            3,
                            CheckableItemHolder.CheckedItem<DictionaryItemModel>(it.name, it.id in form.questionnaire).apply {
                                model = it
                            }
                        )
                    }
                }
            }
        items += GenericValueItem(
            2,
            context.getString(2131821024)
        )
        items += form.photos.map {
            GenericValueItem(8, it, 5)
        }

        // With 0 photos there are no photo rows, plus the add action and the limit hint; with 1
        // photo, one row plus both; with 2, two rows and neither.
        if (form.photos.size < 2) {
            items += GenericValueItem(
                7,
                ActionItem(2131820586, 2131230898),
                4
            )
            items += GenericValueItem(
                6,
                "Добавить можно максимум 2 фото"
            )
        }
        // The codes 104, 102 and 103 are the same ones that suspendAdvertising, finishPlacement
        // and finishWithoutAdvertising pass to showStatusMessage.
        items += GenericValueItem(
            4,
            ButtonHolder.ButtonModel(context.getString(2131821023), true),
            104
        )
        items += GenericValueItem(
            4,
            ButtonHolder.ButtonModel(context.getString(2131821020), true),
            102
        )
        items += GenericValueItem(
            5,
            ButtonHolder.ButtonModel(context.getString(2131821021), true),
            103
        )
        // Only IN_PROCESS reaches this line, so the action bar stays hidden here.
        return ItemsPage(items = items, showActionBar = houseInfo.getAdStatus() == Status.NOT_PROCESSED)
    }

    /**
     * Sends a freshly built page every time; nothing is cached between calls.
     */
    fun showItems() {
        viewState.showItems(
            buildItems(houseInfo!!, dictionaries)
        )
    }

    override fun onDestroy() {
        // Removal comes before super.onDestroy and uses the same houseId key as the registration
        // in init.
        routeListRepository.removeRefreshListener(routeListListener)
        advertisingRepository.removeListener(houseId, advertisingListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The first load hides any loading view instead of showing the refresh indicator.
        loadAdvertising(false)
    }

    interface Factory {
        /**
         * Takes only the per-screen house and section; the other constructor dependencies do not
         * appear here.
         */
        fun create(houseId: String, sectionId: Int?): HouseAdvertisingPresenter
    }

}
