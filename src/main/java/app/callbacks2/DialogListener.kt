/*
 * Declares callbacks for a dialog being shown or dismissed, each receiving an optional Consumer.
 */
package app.callbacks2

import androidx.core.util.Consumer

interface DialogListener {

    fun onDialogShown(listener: Consumer<*>?)

    fun onDialogDismissed(listener: Consumer<*>?)
}
