/*
 * Adapts the callback-style WebComponentSDK calls to Bolts Tasks. Each wrapper creates a
 * TaskCompletionSource and passes a callback that settles it with the result or the error. The
 * task is returned at once and finishes whenever the SDK invokes the callback.
 */
package ru.rt.webcomponent

import bolts.Task
import bolts.TaskCompletionSource as TaskCompleter
import ru.rt.webcomponent.callback.Callback
import ru.rt.webcomponent.callback.InitCallback
import ru.rt.webcomponent.model.entities.Check

fun WebComponentSDK.exportPoc(): Task<String> {
    val tcs = TaskCompleter<String>()
    this.exportPoc(object : Callback<String> {
        override fun onError(error: Exception) {
            tcs.setError(error)
        }

        override fun onResult(data: String) {
            tcs.setResult(data)
        }
    })
    return tcs.task
}

fun WebComponentSDK.getCheck(): Task<Check> {
    val tcs = TaskCompleter<Check>()
    getCheck(object : Callback<Check> {
        override fun onError(error: Exception) {
            tcs.setError(error)
        }

        override fun onResult(data: Check) {
            tcs.setResult(data)
        }
    })
    return tcs.task
}

fun WebComponentSDK.init(config: WebComponentConfig): Task<Void> {
    val tcs = TaskCompleter<Void>()
    this.init(config, object : InitCallback {
        override fun onError(error: Exception) {
            tcs.setError(error)
        }

        override fun onInit() {
            // Void has no instance, so a successful init is signalled by setting a null result.
            tcs.setResult(null)
        }
    })
    return tcs.task
}
