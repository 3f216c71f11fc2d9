package app.callbacks2

import app.location.ConsumerAdapter

/**
 * Both callbacks accept a null listener.
 */
interface DialogListener {

    fun onDialogShown(listener: ConsumerAdapter?)

    fun onDialogDismissed(listener: ConsumerAdapter?)
}
