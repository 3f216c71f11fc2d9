/*
 * Exposes the user context's authentication preferences and reads a change-observable property's
 * value through LockPinPresenter's state reference, using a null receiver.
 */
package app.order2

import app.lockpin.LockPinState
import com.evrevex.mobileagent.ui.feature.pincode.LockPinPresenter
import app.config2.AuthPreferences
import app.config2.UserContext

class StateDelegate(userContext: UserContext) {

    val state: AuthPreferences = userContext.authentication

    companion object {
        fun stateOf(property: ChangeObservableProperty) = property.getValue(null, LockPinPresenter::state)
    }
}
