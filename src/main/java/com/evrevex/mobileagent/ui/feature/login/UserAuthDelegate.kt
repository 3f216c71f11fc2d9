/*
 * Shows a two-button dialog when the login result says a password must be changed, then reacts to
 * the user's answer through the event bus. Continue opens the login screen hosted in
 * FactoryActivity, and cancel logs the user out. The owning lifecycle registers the delegate on
 * the bus at start and unregisters it at stop, so answers are handled only in between. fragment
 * must be assigned before any dialog is shown or any event arrives.
 */
package com.evrevex.mobileagent.ui.feature.login

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LoginType
import com.evrevex.mobileagent.io.model.LoginTypeStatus
import com.evrevex.mobileagent.io.model.UserAuth
import com.evrevex.mobileagent.io.model.UserAuthModel
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.login.eo.LoginEoFragment

import user.UserContext

import org.greenrobot.eventbus.EventBus

import util.RequestCodes

import app.dialog.AlertDialogFragment

class UserAuthDelegate(private val userContext: UserContext, private val bus: EventBus) : LifecycleObserver {

    /**
     * Accessing this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: Fragment

    fun showPasswordChangeMessage(userAuthModel: UserAuthModel) {
        // Only the EISSD_URAL entry is checked, and any other status or a missing entry shows
        // nothing.
        val userAuth: UserAuth? = userAuthModel.getUserAuth(LoginType.EISSD_URAL)
        if (userAuth != null && userAuth.status == LoginTypeStatus.NEED_CHANGE_PASSWORD) {
            val arguments = Bundle()
            // The same id is used to filter both result handlers, so they ignore other dialogs'
            // events.
            arguments.putInt("id", dialogId)
            arguments.putCharSequence("message_string", "Необходимо сменить пароль учетной записи в ЕО МРФ Урал."
                    + " При нажатии на кнопку “Продолжить” произойдет переход на страницу авторизации в ЕО МРФ Урал."
                    + " После ввода логина и пароля учетной записи ЕО МРФ Урал, необходимо будет указать текущий пароль,"
                    + " а затем новый пароль.")
            arguments.putBoolean("double_button", true)
            arguments.putString("positive_text", fragment.getString(R.string.action_continue))
            arguments.putString("negative_text", fragment.getString(R.string.action_cancel))
            arguments.putBoolean("cancel_event", true)

            val dialog = AlertDialogFragment()
            dialog.arguments = arguments
            // requireFragmentManager throws if the fragment is not attached.
            dialog.show(fragment.requireFragmentManager(), "MessageDialog")
        }
    }

    // "Continue" in the dialog opens the EO login screen
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == dialogId) {
            val intent = Intent(fragment.activity, FactoryActivity::class.java)
            val extras = Bundle()
            // The class_name extra tells FactoryActivity which fragment to host.
            extras.putString("class_name", LoginEoFragment::class.java.name)
            intent.putExtras(extras)
            intent.putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.app_name))
            fragment.startActivity(intent)
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Answers given while the delegate is stopped reach neither handler.
        bus.register(this, false)
    }

    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        if (event.id == dialogId) {
            // Cancelling the dialog ends the session rather than letting the user continue with
            // the old password.
            userContext.logout()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        bus.unregister(this)
    }

    companion object {

        /**
         * The value is created once with the companion and shared by every delegate instance.
         */
        val dialogId = RequestCodes.next()
    }
}
