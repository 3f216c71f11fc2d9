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
import com.evrevex.mobileagent.io.model.routelist.getAdStatus
import com.evrevex.mobileagent.io.model.routelist.transform
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.common.ActionModel
import com.evrevex.mobileagent.ui.adapter.holder.AlertViewHolder
import com.evrevex.mobileagent.ui.adapter.holder.ButtonViewHolder
import com.evrevex.mobileagent.ui.adapter.holder.CheckableViewHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesFragment
import com.evrevex.mobileagent.util.TaskUtils
import callbacks.PhotoUploadContinuation
import app.ui.ErrorMessageResolver
import app.ui.FragmentScreen
import ui.advertising.AdvertisingDismissListener
import entranceadvertising.HouseAdvertisingContent
import ui.advertising.HouseAdvertisingLoader
import app.presenter.factories.HouseAdvertisingView
import entranceadvertising.LoadDataContinuation
import app.order2.LocationProvider
import app.listeners.ResultMapper
import moxy.InjectViewState
import app.routelist7.HouseDocumentNotifier
import app.routelist7.HouseLoadCall
import app.routelist7.RouteListManager
import app.navigation.MainNavigator
import app.routelist6.AdvertListLoader
import app.routelist6.HouseDocumentManager
import app.routelist6.HouseEntranceFinder
import routelist.RouteListInteractor
import app.presenter.PresenterContinuation
import app.presenter.PresenterTaskCallback2
import java.io.File
import java.util.ArrayList

/**
 * Presenter for one entrance's advertising report. It merges house, dictionary, ad type and
 * document loads into one content list and finishes the entrance after a location check.
 */
@InjectViewState
class HouseEntranceAdvertisingPresenter(
    val advertisingInteractor: HouseDocumentManager,
    val advertisingRepository: HouseDocumentNotifier,
    val locationInteractor: LocationProvider,
    val routeListInteractor: RouteListInteractor,
    val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val context: Context,
    val houseId: String,
    val entranceNumber: Int
) : BasePresenter<HouseAdvertisingView>() {
    var houseInfo: HouseInfo? = null
    var entrance: HouseEntrance? = null

    val form = HouseAdvertisingForm()
    var dictionaryItems: List<DictionaryItem> = emptyList()

    val repositoryListener = AdvertisingDismissListener(this)
    val advertisingListener = HouseAdvertisingLoader(this)

    /**
     * Both listeners are registered here and removed in onDestroy; the two must stay paired or the
     * repositories keep references to a destroyed presenter.
     */
    init {
        routeListRepository.refreshListeners.add(repositoryListener)
        advertisingRepository.addListener(houseId, advertisingListener)
    }

    /**
     * With showProgress true a loading indicator is shown; otherwise content is hidden until
     * LoadDataContinuation runs on the UI thread.
     */
    fun loadData(showProgress: Boolean) {
        if (showProgress) viewState.showLoading(true) else viewState.hideContent()

        val houseDetailsTask = routeListInteractor.getHouseInfo(houseId, showProgress)

        val adAvailableTask =
            TaskUtils.zip2(
                routeListInteractor.getHouseInfo(
                    houseId,
                    showProgress
                ), routeListInteractor.dictionaryRepository.loadItems()
            )
                .onSuccess(ResultMapper(20))
                .onSuccess(HouseEntranceFinder(entranceNumber))

        val adTypesTask = advertisingInteractor.adTypesRepository.loadAdTypes()
            .onSuccess(AdvertListLoader(true))

        // houseId must parse as a Long: toLong() runs on the calling thread, so a non-numeric id
        // throws before any task starts.
        val advertisingLoadTask = Task.call(
            HouseLoadCall(
                advertisingInteractor.advertisingRepository,
                houseId.toLong(),
                entranceNumber
            ), Task.BACKGROUND_EXECUTOR
        )

        // All four loads must finish before the screen updates, so a partly loaded entrance is
        // never shown.
        TaskUtils.zip4(
            houseDetailsTask,
            adAvailableTask,
            adTypesTask,
            advertisingLoadTask
        )
            .continueWith(LoadDataContinuation(showProgress, this), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Checks run in order: an ad type must be selected, then at least one photo, then the user
     * confirms. Only after confirmation (showProgress true) is the location requested.
     */
    fun complete(showProgress: Boolean) {
        if (form.ad.isEmpty()) {
            viewState.showMessage(Message("Выберите вид размещения рекламы"))
        } else if (form.photos.isEmpty()) {
            viewState.showMessage(Message("Загрузите фото"))
        } else if (!showProgress) {
            // 102 matches the id on the finish button built in buildItems, so the dialog result
            // can be routed back here.
            viewState.showConfirmDialog(
                102,
                "После завершения статус работы изменится на «Отработан»"
            )
        } else {
            viewState.setProgress(true)

            locationInteractor.location
                .onSuccessTask(PresenterContinuation(4, this))
                .continueWith(object : Continuation<Boolean, Any?> {
                    override fun then(task: Task<Boolean>): Any? {
                        viewState.setProgress(false)

                        // A cancelled task is not faulted and has no true result, so it reaches
                        // the generic error branch below.
                        if (!task.isFaulted) {
                            if (task.result == true) {
                                val screen = FragmentScreen(HouseEntrancesFragment::class.java)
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
        viewState.setProgress(true)

        advertisingInteractor.uploadDocument(houseId, entranceNumber, file, true)
            .continueWith(PhotoUploadContinuation(5, this), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * A successful location check reloads the entrance with the progress indicator shown, not
     * hidden content.
     */
    fun checkLocation() {
        viewState.setProgress(true)

        locationInteractor.location
            .onSuccessTask(PresenterTaskCallback2(2, this))
            .continueWith(object : Continuation<Boolean, Any?> {
                override fun then(task: Task<Boolean>): Any? {
                    viewState.setProgress(false)

                    if (!task.isFaulted) {
                        if (task.result == true) {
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

    /**
     * Rows are built in display order: address, optional rejection alert, then status-specific
     * rows. Their view types are the adapter's VIEW_TYPE_* values.
     */
    fun buildItems(
        house: HouseInfo,
        entrance: HouseEntrance?,
        dictionaryItems: List<DictionaryItem>,
        form: HouseAdvertisingForm
    ): HouseAdvertisingContent {
        val items = ArrayList<TypedItem<*>>()

        val address = house.address?.let {
            StringBuilder(it.getFullAddress()).apply {
                // Entrance number 3 gives "<full address>, 3 подъезд". Zero or negative numbers
                // add no suffix.
                if (entranceNumber > 0) {
                    append(", ")
                    append(entranceNumber)
                    append(" подъезд")
                }
            }.toString()
        }
        items.add(TypedItem(1, address))

        // The alert joins its lines with "<br>". A null or empty comment is dropped, leaving only
        // "Отчет не принят".
        if (entrance?.isSentRevision == true) {
            items.add(
                TypedItem(
                    9, AlertViewHolder.Model(
                        listOfNotNull(
                            "Отчет не принят",
                            entrance.comment?.takeUnless(String::isEmpty)
                        ).joinToString("<br>"),
                        2
                    )
                )
            )
        }

        val status = entrance.getAdStatus()
        when (status) {
            Status.IN_PROCESS -> {
                // The ad type header is added only when there are choices to show beneath it.
                if (!dictionaryItems.isEmpty()) {
                    items.add(TypedItem(2, context.getString(2131821019)))

                    items.addAll(
                        dictionaryItems.map { it.transform("ad") }
                            .map { model ->
                                TypedItem(
                                    3, CheckableViewHolder.Model<Any>(
                                        model.name,
                                        form.ad.contains(model.id)
                                    )
                                        .apply { tag = model })
                            })
                }

                items.add(TypedItem(2, context.getString(2131821024)))

                items.addAll(
                    form.photos.map { document ->
                        TypedItem(
                            8, document, intArrayOf(5)
                        )
                    })

                // At most two photos: the add action (id 4) and its hint appear only while fewer
                // than two exist. Photo rows carry id 5 for their action.
                if (form.photos.size < 2) {
                    items.add(
                        TypedItem(
                            7,
                            ActionModel(2131820586, 2131230898),
                            intArrayOf(4)
                        )
                    )
                    items.add(
                        TypedItem(
                            6,
                            "Добавить можно максимум 2 фото"
                        )
                    )
                }

                items.add(
                    TypedItem(
                        4,
                        ButtonViewHolder.ButtonModel(context.getString(2131821020), true),
                        intArrayOf(102)
                    )
                )
            }
            // Not-yet-processed entrances show only a start button (id 101). The content flag is
            // true only for this status.
            Status.NOT_PROCESSED -> {
                items.add(
                    TypedItem(
                        4,
                        ButtonViewHolder.ButtonModel(context.getString(2131821027), true),
                        intArrayOf(101)
                    )
                )
            }
            else -> {
            }
        }

        return HouseAdvertisingContent(items, status == Status.NOT_PROCESSED)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        loadData(false)
    }

    override fun onDestroy() {
        routeListRepository.removeRefreshListener(repositoryListener)
        advertisingRepository.removeListener(houseId, advertisingListener)

        super.onDestroy()
    }

    /**
     * create2 takes entranceNumber before houseId, the reverse of the constructor's order.
     */
    interface Factory {
        fun create2(
            entranceNumber: Int,
            houseId: String
        ): HouseEntranceAdvertisingPresenter
    }
}
