/*
 * Presenter for the list of keys of one service. On first attach it shows loading and starts two
 * tasks: keys fetched from the keys repository and mapped for this service, and the service's keys
 * taken from the application object. It zips the two tasks and hands the result to
 * KeysLoadContinuation on the UI thread. canAddKey gates the add action against keyLimitSettings.
 */
package com.evrevex.mobileagent.ui.feature.keys

import bolts.Task
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.dialog.AlertDialogFragment
import interactor.FetchedKeysMapper
import app.order2.OrderInfoDependencies
import app.order2.ServiceKeysTask as ServiceIdMapper
import moxy.InjectViewState
import app.keys.ui.KeysLoadContinuation
import app.keys.ui.KeysView
import app.ui.ErrorMessageResolver

@InjectViewState
class KeysPresenter(
    val keyListId: Int,
    val keysInteractor: OrderInfoDependencies,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<KeysView>() {

    var keys: List<Key>? = null
    var keyLimitSettings: OrderInfoDependencies.Config? = null

    /** The service whose keys these are (the screen's "service_id"). */
    val serviceId: Int get() = keyListId

    /** The add button: the key's input, when the service takes another key. */
    fun onAddClick() {
        if (canAddKey()) {
            viewState.showSnackbar(serviceId, null)
        }
    }

    interface KeysPresenterFactory {
        fun create(keyListId: Int): KeysPresenter
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadKeys(false)
    }

    fun loadKeys(hardReset: Boolean) {
        viewState.showLoading()
        val fetchedKeys = keysInteractor.keysRepository.source.fetchKeys()
            .onSuccess(FetchedKeysMapper(keyListId))
        val cachedKeys = Task.forResult(keysInteractor.applicationRepository.application)
            .onSuccess(ServiceIdMapper(keyListId))
        (TaskUtils.zip2(fetchedKeys, cachedKeys) as Task<Any?>)
            .continueWith(KeysLoadContinuation(this), Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Returns false while either keys or keyLimitSettings is still null.
     */
    fun canAddKey() = if (keyLimitSettings == null || keys == null) {
        false
    } else when {
        // At or above the limit the view gets a status dialog saying that the maximum number of
        // keys has been added; for example, with a limit of 3 and 3 keys, 3 >= 3, so adding is
        // refused.
        keys!!.size >= keyLimitSettings!!.limit -> {
            viewState.showStatus(
                AlertDialogFragment.Builder().apply {
                    setMessageString("Добавлено максимальное количество ключей")
                }
            )
            false
        }

        else -> true
    }
}
