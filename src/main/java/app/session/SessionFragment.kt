/*
 * Runs the session check screen: it switches between loading and content, offers a dialog to log
 * in again or log out, and finishes its activity after opening the main or login screen. Dialog
 * results arrive as EventBus events, only while the fragment is started, and are matched by a
 * shared dialog id. Confirming the dialog or a successful password change calls login, and
 * cancelling closes through the presenter's view state.
 */
package app.session

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.AppComponentHolder
import app.di.AppComponent
import app.dialog.AlertDialogFragment
import javax.inject.Provider
import lce.LceController
import app.ui.BaseFragment
import app.ui.LoginIntent
import app.ui.MainScreen
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LoginType
import com.evrevex.mobileagent.ui.FactoryActivity
import com.evrevex.mobileagent.ui.feature.login.session.SessionPresenter
import com.evrevex.mobileagent.ui.feature.passwordchange.PasswordChangeFragment
import model.values.IdGenerator
import moxy.ktx.moxyPresenter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts

class SessionFragment : BaseFragment(), SessionView {

    /**
     * Moxy builds the presenter from the injected provider, so navigator must be assigned before
     * this delegate is first read.
     */
    private val presenter by moxyPresenter { navigator.get() }

    private lateinit var eventBus: EventBus

    private lateinit var navigator: Provider<SessionPresenter>

    private lateinit var lce: LceController

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Only
     * RESULT_OK retries login, and any other result leaves the screen unchanged.
     */
    private val passwordChangeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            presenter.login()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_session, container, false)
        val content = view.findViewById<View>(R.id.contentLayout)
        lce = LceController(content, null, null, null)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop means dialog events are handled only while
        // started, and events posted while stopped never reach this fragment.
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
        super.onStop()
    }

    // Injects the fragment's dependencies from the app component.
    override fun isBackPressHandled() = true

    /**
     * Besides returning true, this assigns eventBus and navigator, which onStart and the presenter
     * delegate read, so it has to run before either of them.
     */
    override fun hasPresenter(): Boolean {
        val component: AppComponent = AppComponentHolder.component
        eventSubscriber = component.eventSubscriberProvider.get()
        tracker = component.trackerProvider.get()
        eventBus = EventBus.getDefault()
        navigator = component.sessionPresenterProvider
        return true
    }

    override fun showProgress() {
        lce.showLoading()
    }

    override fun hideProgress() {
        lce.showContent()
    }

    override fun showMessage(message: String) {
        val bundle = Bundle()
        // Tagging the dialog with dialogId lets the handlers below ignore results from other
        // AlertDialogFragment instances.
        bundle.putInt("id", dialogId)
        bundle.putCharSequence("message_string", message)
        bundle.putBoolean("double_button", true)
        bundle.putString("positive_text", getString(R.string.sessioncheck_dialog_login_action))
        bundle.putString("negative_text", getString(R.string.dialog_logout_action))
        bundle.putBoolean("cancel_event", true)
        AlertDialogFragment().apply { arguments = bundle }
            .show(parentFragmentManager, "MessageDialog")
    }

    override fun closeWithSuccess() {
        // Opens the main screen, then sets the hosting activity's result to OK and finishes it, so
        // this screen leaves the back stack.
        requireActivity().startActivity(MainScreen(3).createIntent(requireContext()))
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun closeWithCancel() {
        requireActivity().startActivity(LoginIntent(3).createIntent(requireContext()))
        requireActivity().setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    override fun openPasswordChange() {
        val intent = Intent(activity, FactoryActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("login_type", LoginType.EISSD)
        bundle.putString("class_name", PasswordChangeFragment::class.java.name)
        intent.putExtras(bundle)
        intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.passwordchange_title))
        passwordChangeLauncher.launch(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.ResultEvent) {
        if (event.id == dialogId) {
            presenter.login()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlertDialogFragment.CancelEvent) {
        if (event.id == dialogId) {
            // Goes through the view state instead of calling closeWithCancel directly, so Moxy
            // dispatches this OneExecution command to the attached view.
            presenter.viewState.closeWithCancel()
        }
    }

    private companion object {
        /**
         * Created once per process in the companion, so every instance of this fragment shares the
         * same dialog id.
         */
        val dialogId = IdGenerator.nextId()
    }
}
