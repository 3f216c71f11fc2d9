package com.evrevex.mobileagent.ui.feature.routelist.house_advertising

import android.content.Context
import app.equipment.view.PresenterTask
import app.mappers.TaskResultHandler
import app.presenter.PresenterTaskCallback
import app.presenter.PresenterTaskContinuation
import app.presenter.factories.HouseAdvertisingLoader
import app.presenter.factories.HouseAdvertisingRefreshCallback
import app.presenter.factories.HouseAdvertisingView
import app.presenter.factories.HouseInfoLoadCallback
import app.presenter.factories.ItemsPage
import app.productsearch.PromoTaskRunner
import app.productsearch.ResultHandler
import app.navigation.MainNavigator
import app.order2.LocationProvider
import app.routelist6.HouseDocumentManager
import app.routelist6.RouteListHouseRepository
import app.routelist7.HouseDocumentNotifier
import app.routelist7.RouteListManager
import app.tasks.PresenterContinuation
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
import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListFragment2 as RouteListFragment
import moxy.InjectViewState
import java.io.File
import bolts.Task

/**
 * Drives the advertising screen of one house. Both listeners are registered in init and must be
 * removed in onDestroy, or the repositories keep holding this presenter.
 */
@InjectViewState
class HouseAdvertisingPresenter(
    val advertisingInteractor: HouseDocumentManager,
    val advertisingRepository: HouseDocumentNotifier,
    val locationInteractor: LocationProvider,
    val routeListInteractor: RouteListHouseRepository,
    val routeListRepository: RouteListManager,
    val errorMessageFactory: ErrorMessageResolver,
    val router: MainNavigator,
    val context: Context,
    val houseId: String,
    val sectionId: Int?
) : BasePresenter<HouseAdvertisingView>() {

    var houseInfo: HouseInfo? = null
    val form = HouseAdvertisingForm()
    var dictionaries: List<DictionaryItem> = emptyList()

    val routeListListener = HouseAdvertisingRefreshCallback(this)
    val advertisingListener = HouseAdvertisingLoader(this)

    init {
        routeListRepository.refreshListeners.add(routeListListener)
        advertisingRepository.addListener(houseId, advertisingListener)
    }

    /**
     * With showLoading true the refresh indicator is shown and reloading is requested. With false
     * any loading view is hidden instead. The result is handled on the background executor.
     */
    fun loadAdvertising(showLoading: Boolean) {
        if (showLoading) {
            viewState.showRefreshing(true)
        } else {
            viewState.hideLoading()
        }
        routeListInteractor.getHouseInfo(houseId, showLoading)
            .onSuccess(TaskResultHandler(2, this))
            .continueWith(
                HouseInfoLoadCallback(showLoading, this)
                , Task.BACKGROUND_EXECUTOR
            )
    }

    /**
     * Validation runs on both passes, so the confirmation with code 102 only appears once an ad
     * type and at least one photo are chosen. Only the verify=true pass requests location and
     * submits.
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

        // Every status action first awaits the location, then runs its own step. The indicator is
        // cleared before either outcome. Only a result of exactly true counts as success; false or
        // null shows the generic error.
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.then(PresenterTaskContinuation(3, this@HouseAdvertisingPresenter))
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        // Finishing leaves for the route list, while suspend, resume and
                        // reactivate reload this screen because the house stays open.
                        router.navigateToScreen(FragmentScreen(RouteListFragment::class.java))
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.BACKGROUND_EXECUTOR)
        }
    }

    /**
     * Unlike finishPlacement, no ad type or photo is required here; only the confirmation with
     * code 103 guards the submit.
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
            locationInteractor.location.then(PresenterTask(4, this@HouseAdvertisingPresenter))
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        router.navigateToScreen(FragmentScreen(RouteListFragment::class.java))
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.BACKGROUND_EXECUTOR)
        }
    }

    fun suspendAdvertising(verify: Boolean) {
        if (!verify) {
            viewState.showStatusMessage(104, "Рекламное размещение будет приостановлено. Продолжить?")
            return
        }

        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.then(PresenterContinuation(4, this@HouseAdvertisingPresenter))
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        // Reloading with the indicator rebuilds the list for the new status.
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.BACKGROUND_EXECUTOR)
        }
    }

    /**
     * Resume and reactivate have no confirmation pass and submit at once.
     */
    fun resumeAdvertising() {
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.then(PresenterTaskCallback(3, this@HouseAdvertisingPresenter))
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.BACKGROUND_EXECUTOR)
        }
    }

    fun reactivateAdvertising() {
        with(viewState) {
            setRefreshing(true)
            locationInteractor.location.then(PromoTaskRunner(5, this@HouseAdvertisingPresenter))
                .continueWith({ task ->
                    setRefreshing(false)
                    if (task.isFaulted) {
                        showError(errorMessageFactory.create(task.error))
                    } else if (task.result == true) {
                        loadAdvertising(true)
                    } else {
                        showError("Произошла ошибка. Попробуйте повторить попытку позже")
                    }
                }, Task.BACKGROUND_EXECUTOR)
        }
    }

    /**
     * The indicator is switched on here but not cleared here; clearing is left to the result
     * handler.
     */
    fun uploadPhoto(file: File) {
        viewState.setRefreshing(true)
        advertisingInteractor.uploadDocument(houseId, 0, file, false)
            .continueWith(ResultHandler(6, this), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * The header is always first. NOT_PROCESSED and SUSPENDED yield the header plus one button.
     * IN_PROCESS falls through to the full form; any other status yields only the header.
     */
    fun buildItems(houseInfo: HouseInfo, dictionaries: List<DictionaryItem>): ItemsPage {
        val items = ArrayList<GenericValueItem>()
        // Private sector groups show the group name; otherwise the full address, which is null
        // when the house has no address.
        val header = when {
            houseInfo.isPrivateSectorGroup ->
                houseInfo.privateSectorGroupName
            else -> houseInfo.address?.fullAddress
        }
        items += GenericValueItem(1, header)
        when (houseInfo.adStatus) {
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
            // Left empty so that IN_PROCESS continues to the form below.
            Status.IN_PROCESS -> {
            }
            else -> {
                return ItemsPage(items = items, showActionBar = false)
            }
        }
        // Checked state comes from the ids in form.ad, so a rebuild keeps the user's selections.
        if (dictionaries.isNotEmpty()) {
            items += GenericValueItem(
                2,
                context.getString(2131821019)
            )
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
        // This list is fixed at two entries, so the isNotEmpty check below always passes.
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
        // Each photo becomes its own item, placed before the add action.
        items += form.photos.map {
            GenericValueItem(8, it, 5)
        }

        // The add action and the limit hint appear only below two photos. With 0 or 1 photo both
        // are shown; at 2 both disappear, which caps photos at 2.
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
        // Only IN_PROCESS reaches this point, so showActionBar is always false here.
        return ItemsPage(items = items, showActionBar = houseInfo.adStatus == Status.NOT_PROCESSED)
    }

    /**
     * houseInfo must be loaded first; the !! throws NullPointerException otherwise.
     */
    fun showItems() {
        viewState.showItems(
            buildItems(houseInfo!!, dictionaries)
        )
    }

    /**
     * Both registrations from init are undone here before the base class tears down.
     */
    override fun onDestroy() {
        routeListRepository.removeRefreshListener(routeListListener)
        advertisingRepository.removeListener(houseId, advertisingListener)
        super.onDestroy()
    }

    /**
     * The first load uses no refresh indicator.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadAdvertising(false)
    }

    interface Factory {
        fun create(houseId: String, sectionId: Int?): HouseAdvertisingPresenter
    }

}
