/*
 * Presenter for the key input dialog: on first attach it pushes the initial text to the view, then
 * runs the service's key mapper over the application object from the repository. The mapped result
 * is stored in keys on the UI thread.
 */
package com.evrevex.mobileagent.ui.feature.keys

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.presenter.BasePresenter
import app.order2.OrderInfoDependencies
import app.order2.ServiceKeysTask as ServiceIdMapper
import moxy.InjectViewState
import app.keys.ui.MessageView

@InjectViewState
class KeyInputPresenter(
    val keyListId: Int,
    val initialText: CharSequence?,
    val keysInteractor: OrderInfoDependencies
) : BasePresenter<MessageView>() {

    var keys: List<Key>? = null

    interface KeyInputPresenterFactory {
        fun create(keyListId: Int, text: CharSequence?): KeyInputPresenter
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showMessage(initialText)
        Task.forResult(keysInteractor.applicationRepository.application)
            .onSuccess(ServiceIdMapper(keyListId))
            .continueWith(
                Continuation { task ->
                    if (!task.isFaulted()) {
                        // The list is stored only when the mapping task did not fault; after a
                        // failure, keys keeps its previous value, which starts as null.
                        keys = task.getResult() as List<Key>?
                    }
                    null
                },
                Task.UI_THREAD_EXECUTOR,
                null
            )
    }
}
