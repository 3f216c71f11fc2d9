/*
 * Gives Moxy presenters a coroutine scope on the main dispatcher and a way to register result
 * callbacks by code in the shared Analytics entries map. Each registration also queues a
 * MapKeyRemover for its code. onDestroy marks the presenter destroyed, runs all queued removers,
 * clears them and cancels the scope.
 */
package com.evrevex.mobileagent.presenter

import G0.SubscriptionSet
import kotlin.coroutines.CoroutineContext
import app.navigation.Analytics
import app.navigation.MapKeyRemover
import app.navigation.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import moxy.MvpPresenter
import moxy.MvpView
import java.util.UUID

abstract class BasePresenter<View : MvpView> : MvpPresenter<View>(), CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.Main)
    private val uuid = UUID.randomUUID().toString()

    var destroyed = false

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val resultStore = Analytics

    private val subscriptions = SubscriptionSet()

    fun subscribe(code: String, resultCallback: ResultCallback) {
        // Registering the same code again overwrites the earlier callback in the shared map.
        resultStore.entries[code] = resultCallback
        subscriptions.items.add(MapKeyRemover(resultStore, code))
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
        val items = subscriptions.items
        items.forEach {
            it.run()
        }
        items.clear()
        cancel()
    }
}
