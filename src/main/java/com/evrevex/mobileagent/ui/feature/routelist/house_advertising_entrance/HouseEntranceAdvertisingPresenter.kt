/*
 * Drives one entrance's advertising screen. loadData starts four Bolts tasks (house info, this
 * entrance found among the house's entrances, the ad kinds and the stored photos), joins them,
 * keeps the results in fields on the UI thread and rebuilds the rows with buildItems. The user's
 * choices live in form, whose ad ids and photos feed both buildItems and sendEntrance.
 * checkLocation and complete read the device location and send a porch state: a successful start
 * reloads the data, and a successful finish navigates to the house's entrances. The two listeners
 * registered in init are removed in onDestroy.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance

import android.content.Context
import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.routelist.DictionaryItem
import com.evrevex.mobileagent.io.model.routelist.HouseAdvertisingForm
import com.evrevex.mobileagent.io.model.routelist.HouseEntrance
import com.evrevex.mobileagent.io.model.routelist.HouseInfo
import com.evrevex.mobileagent.io.model.routelist.Status
import com.evrevex.mobileagent.io.model.routelist.adStatus
import com.evrevex.mobileagent.io.model.routelist.toEntrances
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import com.evrevex.mobileagent.io.bean.LatLngBean
import com.evrevex.mobileagent.net.entity.routelist.SetPorchStateRequest
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import android.location.Location
import org.javatuples.Pair
import org.javatuples.Quartet
import com.evrevex.mobileagent.io.model.routelist.transform
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui2.ActionItem as ActionModel
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.ui.holders.ButtonHolder as ButtonViewHolder
import app.ui.holders.CheckableItemHolder as CheckableViewHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment
import com.evrevex.mobileagent.util.TaskUtils
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen
import ui.advertising.AdvertisingDismissListener
import app.presenter.factories.ItemsPage as HouseAdvertisingContent
import ui.advertising.HouseAdvertisingLoader
import app.presenter.factories.HouseAdvertisingView
import app.order2.LocationProvider
import moxy.InjectViewState
import app.routelist7.HouseDocumentNotifier
import app.routelist7.HouseLoadCall
import app.routelist7.RouteListManager
import app.navigation.MainNavigator
import app.routelist6.AdvertListLoader
import app.routelist6.HouseDocumentManager
import app.routelist6.HouseEntranceFinder
import app.routelist6.RouteListHouseRepository as RouteListInteractor
import java.io.File
import java.util.ArrayList

@InjectViewState
class HouseEntranceAdvertisingPresenter(
    @JvmField val advertisingInteractor: HouseDocumentManager,
    val advertisingRepository: HouseDocumentNotifier,
    val locationInteractor: LocationProvider,
    val routeListInteractor: RouteListInteractor,
    val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val context: Context,
    @JvmField val houseId: String,
    @JvmField val entranceNumber: Int
) : BasePresenter<HouseAdvertisingView>() {
    /**
     * Set only by onDataLoaded; while it is null, showPhotos builds no rows.
     */
    var houseInfo: HouseInfo? = null
    var entrance: HouseEntrance? = null

    /**
     * Holds the ticked ad kind ids and the current photos. The photos are replaced as a whole on
     * each load and on each change notice.
     */
    val form = HouseAdvertisingForm()
    var dictionaryItems: List<DictionaryItem> = emptyList()

    val repositoryListener = AdvertisingDismissListener(this)
    val advertisingListener = HouseAdvertisingLoader(this)

    /**
     * Both listeners live as long as the presenter; onDestroy removes these same instances.
     */
    init {
        routeListRepository.refreshListeners.add(repositoryListener)
        advertisingRepository.addListener(houseId, advertisingListener)
    }

    fun loadData(showProgress: Boolean) {
        // With progress, the list stays visible under a spinner. Without it, the content is hidden
        // until onDataLoaded shows the rows or an error.
        if (showProgress) viewState.showRefreshing(true) else viewState.hideContent()

        val houseDetailsTask = routeListInteractor.getHouseInfo(houseId, showProgress)

        // Zips the house info with the territory dictionary, turns them into the list of entrances
        // and keeps only the one numbered entranceNumber. The result may be null, and buildItems
        // accepts a null entrance.
        val adAvailableTask =
            TaskUtils.zip2(
                routeListInteractor.getHouseInfo(
                    houseId,
                    showProgress
                ) as Task<HouseInfo>, routeListInteractor.dictionaryRepository.loadTerritoryDict()
            )
                .onSuccess { it.result.value0.toEntrances(it.result.value1) }
                .onSuccess(HouseEntranceFinder(entranceNumber) as Continuation<List<HouseEntrance>?, HouseEntrance?>)

        val adTypesTask = advertisingInteractor.dictionaryRepository.loadTerritoryDict()
            .onSuccess(AdvertListLoader(true) as Continuation<TerritoryDict, List<DictionaryItem>>)

        // houseId must be numeric; otherwise toLong throws right here, inside loadData, before the
        // join below is set up.
        val advertisingLoadTask = Task.call(
            HouseLoadCall(
                advertisingInteractor.repository,
                houseId.toLong(),
                entranceNumber
            ), Task.BACKGROUND_EXECUTOR
        )

        // onDataLoaded casts the Quartet's values by this order: house, entrance, ad kinds,
        // photos.
        TaskUtils.zip4(
            houseDetailsTask,
            adAvailableTask,
            adTypesTask,
            advertisingLoadTask
        )
            .continueWith({ onDataLoaded(showProgress, it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun complete(showProgress: Boolean) {
        // The checks run in order. With no ticked kind or no photo, a message is shown and nothing
        // is sent. Otherwise, with showProgress false the view is only asked to confirm under code
        // 102, the same id the finish button carries. Only a call with showProgress true sends.
        if (form.ad.isEmpty()) {
            viewState.showMessage(Message("Выберите вид размещения рекламы"))
        } else if (form.photos.isEmpty()) {
            viewState.showMessage(Message("Загрузите фото"))
        } else if (!showProgress) {
            viewState.showStatusMessage(
                102,
                "После завершения статус работы изменится на «Отработан»"
            )
        } else {
            viewState.setRefreshing(true)

            // If getting the location fails, onSuccessTask skips sendEntrance and the fault
            // reaches the continuation below, which shows it as an error.
            locationInteractor.location
                .onSuccessTask { sendEntrance(it) }
                .continueWith(object : Continuation<Boolean, Any?> {
                    override fun then(task: Task<Boolean>): Any? {
                        viewState.setRefreshing(false)

                        if (!task.isFaulted) {
                            // true means the server accepted and the local photos were deleted;
                            // false is a refusal, shown with a generic error.
                            if (task.result == true) {
                                // The house's entrances again (a fragment of the class alone has no house).
                                val screen = FragmentScreen(HouseEntrancesFragment.newInstance(houseId))
                                router.navigateToScreen(screen)
                            } else {
                                viewState.showError(
                                    "Произошла ошибка. Попробуйте повторить попытку позже"
                                )
                            }
                        } else {
                            viewState.showError(errorMessageFactory.create(task.error))
                        }

                        return null
                    }
                }, Task.UI_THREAD_EXECUTOR, null)
        }
    }

    fun addPhoto(file: File) {
        viewState.setRefreshing(true)

        // The final true is passed to uploadDocument unchanged. onPhotoUploaded only clears the
        // progress and reports a failure; the rows are not rebuilt here.
        advertisingInteractor.uploadDocument(houseId, entranceNumber, file, true)
            .continueWith({ onPhotoUploaded(it) }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun checkLocation() {
        viewState.setRefreshing(true)

        // As in complete, a location failure skips startEntrance and shows up as the task's error.
        locationInteractor.location
            .onSuccessTask { startEntrance(it) }
            .continueWith(object : Continuation<Boolean, Any?> {
                override fun then(task: Task<Boolean>): Any? {
                    viewState.setRefreshing(false)

                    if (!task.isFaulted) {
                        if (task.result == true) {
                            // A success reloads everything with the spinner, so the rows follow
                            // the entrance's new state.
                            loadData(true)
                        } else {
                            viewState.showError(
                                "Произошла ошибка. Попробуйте повторить попытку позже"
                            )
                        }
                    } else {
                        viewState.showError(errorMessageFactory.create(task.error))
                    }

                    return null
                }
            }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun buildItems(
        house: HouseInfo,
        entrance: HouseEntrance?,
        dictionaryItems: List<DictionaryItem>,
        form: HouseAdvertisingForm
    ): HouseAdvertisingContent {
        val items = ArrayList<TypedItem<*>>()

        // A null address leaves a null text in the first row. Otherwise, entrance 3 gives the full
        // address followed by ", 3" and the entrance word, while an entrance number of 0 or below
        // gives the address alone.
        val address = house.address?.let {
            StringBuilder(it.fullAddress).apply {
                if (entranceNumber > 0) {
                    append(", ")
                    append(entranceNumber)
                    append(" подъезд")
                }
            }.toString()
        }
        items.add(TypedItem(1, address))

        // Alert row (type 9): a fixed heading, plus the entrance comment after a <br> when that
        // comment is non-empty.
        if (entrance?.isSentRevision == true) {
            items.add(
                TypedItem(
                    9, AlertViewHolder.AlertModel(
                        listOfNotNull(
                            "Отчет не принят",
                            entrance.comment?.takeUnless(String::isEmpty)
                        ).joinToString("<br>"),
                        2
                    )
                )
            )
        }

        val status = entrance.adStatus
        // IN_PROCESS builds the full form and NOT_PROCESSED only the start button. Any other
        // status leaves just the address and the alert.
        when (status) {
            Status.IN_PROCESS -> {
                // The whole ad kind section, its title included, is left out when there are no
                // kinds.
                if (!dictionaryItems.isEmpty()) {
                    items.add(TypedItem(2, context.getString(2131821019)))

                    // Each kind is ticked when its id is in form.ad. The model is attached so that
                    // the adapter's tick listener can hand it back.
                    items.addAll(
                        dictionaryItems.map { it.transform("ad") }
                            .map { model ->
                                TypedItem(
                                    3, CheckableViewHolder.CheckedItem<Any>(
                                        model.name,
                                        form.ad.contains(model.id)
                                    )
                                        .apply { this.model = model })
                            })
                }

                items.add(TypedItem(2, context.getString(2131821024)))

                // Photo rows carry id 5, which reaches onDocumentSelected together with the
                // document.
                items.addAll(
                    form.photos.map { document ->
                        TypedItem(
                            8, document, *intArrayOf(5)
                        )
                    })

                // At most two photos: with 0 or 1 photo, the add row (id 4) and its hint follow;
                // with 2, both are left out.
                if (form.photos.size < 2) {
                    items.add(
                        TypedItem(
                            7,
                            ActionModel(2131820586, 2131230898),
                            *intArrayOf(4)
                        )
                    )
                    items.add(
                        TypedItem(
                            6,
                            "Добавить можно максимум 2 фото"
                        )
                    )
                }

                // Finish button with id 102. NOT_PROCESSED gets the start button with id 101
                // instead.
                items.add(
                    TypedItem(
                        4,
                        ButtonViewHolder.ButtonModel(context.getString(2131821020), true),
                        *intArrayOf(102)
                    )
                )
            }
            Status.NOT_PROCESSED -> {
                items.add(
                    TypedItem(
                        4,
                        ButtonViewHolder.ButtonModel(context.getString(2131821027), true),
                        *intArrayOf(101)
                    )
                )
            }
            else -> {
            }
        }

        // The flag is true only for NOT_PROCESSED.
        return HouseAdvertisingContent(items, status == Status.NOT_PROCESSED)
    }

    /**
     * The four loads done (LoadDataContinuation, in no file): the house, the entrance, the kinds
     * of advert and the entrance's photos make the rows; a failure hides them and tells why.
     */
    @Suppress("UNCHECKED_CAST")
    fun onDataLoaded(showProgress: Boolean, task: Task<*>): Any? {
        if (showProgress) viewState.showRefreshing(false)
        if (task.isFaulted) {
            viewState.hideContent()
            viewState.showError(errorMessageFactory.create(task.error))
            return null
        }
        val loaded = task.result as Quartet<*, *, *, *>
        houseInfo = loaded.value0 as HouseInfo
        entrance = loaded.value1 as HouseEntrance?
        dictionaryItems = loaded.value2 as List<DictionaryItem>
        form.photos = loaded.value3 as List<HouseDocument>
        viewState.hideLoading()
        viewState.showItems(buildItems(houseInfo!!, entrance, dictionaryItems, form))
        return null
    }

    /** The entrance's photos changed (the documents' listener): the rows show them. */
    fun showPhotos(task: Task<*>): Any? {
        @Suppress("UNCHECKED_CAST")
        form.photos = task.result as List<HouseDocument>
        // Before the first load houseInfo is null, so the photos are kept but no rows are built
        // yet.
        houseInfo?.let { viewState.showItems(buildItems(it, entrance, dictionaryItems, form)) }
        return null
    }

    /** The upload's end (PhotoUploadContinuation's kind 5, in no file): the progress goes; a failure is shown. */
    fun onPhotoUploaded(task: Task<*>): Any? {
        viewState.setRefreshing(false)
        if (task.isFaulted) {
            viewState.showError(errorMessageFactory.create(task.error))
        }
        return null
    }

    /**
     * The entrance taken into work where the agent stands (PresenterTaskCallback2's kind 2): one
     * porch entry, begun; a missing location sends no coordinates.
     */
    fun startEntrance(task: Task<Location?>): Task<Boolean> =
        setPorchState(SetPorchStateRequest.Entry(houseId.toLong(), entranceNumber, 1, null, latLngOf(task.result), null, null))

    /**
     * The entrance done where the agent stands (PresenterContinuation's kind 4): the ticked kinds
     * and the photos' server ids go with it; once taken, the entrance's photos leave the device.
     */
    fun sendEntrance(task: Task<Location?>): Task<Boolean> {
        // Ad ids are strings; a non-numeric one makes toLong throw before any request is sent.
        val ads = form.ad.map { it.toLong() }
        // Each photo's remoteId must be numeric too, or toLong throws before the request is sent.
        val photos = form.photos.map { it.remoteId.toLong() }
        val entry = SetPorchStateRequest.Entry(houseId.toLong(), entranceNumber, 0, null, latLngOf(task.result), ads, photos)
        return setPorchState(entry).onSuccessTask { done ->
            if (done.result != true) return@onSuccessTask Task.forResult(done.result)
            // The entrance's local documents are removed on the background executor, and only
            // after the server said yes; a false answer is passed through without deleting
            // anything.
            Task.call({ advertisingInteractor.repository.houseDocumentDao.deleteByEntrance(entranceNumber, houseId.toLong()); true },
                Task.BACKGROUND_EXECUTOR)
        }
    }

    /** One porch state sent; the first answer's flag tells success, and a success reloads the lists. */
    @Suppress("UNCHECKED_CAST")
    private fun setPorchState(entry: SetPorchStateRequest.Entry): Task<Boolean> =
        routeListInteractor.provider.load(SetPorchStateRequest(listOf(entry)), null)
            .onSuccess { (it.result.result as List<SetPorchStateRequest.Data>)[0].isSuccess }
            .onSuccess({ routeListInteractor.invalidateIfDone(it) }, Task.UI_THREAD_EXECUTOR)

    /**
     * A null location gives null coordinates.
     */
    private fun latLngOf(location: Location?) = location?.let { LatLngBean(it.latitude, it.longitude) }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The first load hides the content instead of showing the spinner.
        loadData(false)
    }

    override fun onDestroy() {
        routeListRepository.removeRefreshListener(repositoryListener)
        advertisingRepository.removeListener(houseId, advertisingListener)

        super.onDestroy()
    }

    /**
     * Takes entranceNumber before houseId, the reverse of the constructor's order.
     */
    interface Factory {
        fun create2(
            entranceNumber: Int,
            houseId: String
        ): HouseEntranceAdvertisingPresenter
    }
}
