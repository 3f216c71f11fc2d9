package app.navigation

/** Receives the result that Analytics delivers under the key it was registered with. */
fun interface ResultCallback {

    fun onResult(result: Any?)
}
