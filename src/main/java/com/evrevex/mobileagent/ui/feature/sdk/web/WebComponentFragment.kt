/*
 * Runs the web component screen: hasPresenter fills the injected fields from the app component,
 * and the presenter is built from the arguments bundle. onCreateView hands the WebView and its
 * client to the SDK, and a loading, content, error and empty controller tracks progress. On first
 * creation, bolts tasks load a template or the application detail, then the params, the SDK config
 * and the SDK init. After recreation with an initialised SDK, the WebView state is restored
 * instead. EventBus delivers the dialog result between onStart and onStop, and hiding the fragment
 * marks the SDK closed and moves the toolbar title to the visible fragment.
 */
package com.evrevex.mobileagent.ui.feature.sdk.web

import android.annotation.SuppressLint
import android.app.Activity
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.AppComponentHolder
import lce.LceController
import app.security.ChainValidator
import app.security.SslPolicyResolver
import app.ui.ActivityResult
import app.ui.BaseFragment
import app.webcomponent.WebComponentParams
import app.webcomponent.WebComponentView
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest
import com.evrevex.mobileagent.ui.feature.sdk.WebComponentActivity
import com.evrevex.mobileagent.ui.feature.sdk.templates.TemplateRenameDialog
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.snackbar.Snackbar
import model.values.IdGenerator
import moxy.ktx.MoxyKtxDelegate
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.rt.webcomponent.WebComponentSDK
import ru.rt.webcomponent.getCheck
import ru.rt.webcomponent.exportPoc

class WebComponentFragment : BaseFragment(), WebComponentView {

    companion object {
        val tag: String = WebComponentFragment::class.java.simpleName

        /**
         * Held in the companion, so every instance in the process shares one value; showMessage
         * puts it into the dialog, and onEventMainThread accepts only results that carry it.
         */
        val requestCode = IdGenerator.nextId()

        fun createArguments(applicationId: String?, params: WebComponentParams?, titleResId: Int): Bundle {
            val bundle = Bundle()
            // The template id is always null here, so a presenter built from these arguments has
            // no templateId and the load chain in onCreateView falls through to the application id
            // or to the params alone.
            bundle.putSerializable("template_id", null)
            bundle.putString("application_id", applicationId)
            bundle.putParcelable("params", params)
            bundle.putInt("title_res_id", titleResId)
            bundle.putString("class_name", WebComponentFragment::class.java.name)

            return bundle
        }
    }

    lateinit var trustedCertificateStore: SslPolicyResolver

    lateinit var sdk: WebComponentSDK

    lateinit var bus: EventBus

    lateinit var presenterFactory: WebComponentPresenter.PresenterFactory

    /**
     * Moxy keeps the presenter under this key. The factory lambda reads presenterFactory, so
     * hasPresenter must have run before the presenter is first used, and requireArguments throws
     * if the fragment has no arguments.
     */
    val presenter: WebComponentPresenter by MoxyKtxDelegate(
        getMvpDelegate(),
        WebComponentPresenter::class.java.name + ".presenter"
    ) {
        val arguments = requireArguments()
        presenterFactory.create(
            arguments.getSerializable("template_id") as Long?,
            arguments.getString("application_id"),
            arguments.getParcelable<WebComponentParams>("params")
        )
    }

    lateinit var webView: WebView
    lateinit var contentController: LceController

    var snackbar: Snackbar? = null

    /**
     * Each lateinit field used later is assigned here from the app component's providers, and
     * returning true tells the base class that this fragment has a presenter.
     */
    override fun hasPresenter(): Boolean {
        AppComponentHolder.component.apply {
            eventSubscriber = eventSubscriberProvider.get()
            tracker = trackerProvider.get()
            trustedCertificateStore = trustedCertificateStoreProvider.get()
            this@WebComponentFragment.sdk = webComponentSdkProvider.get()
            bus = eventBusProvider.get()
            presenterFactory = webComponentPresenterFactoryProvider.get() as WebComponentPresenter.PresenterFactory
        }

        return true
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_web_component, container, false)

        with(rootView) {
            webView = findViewById<WebView>(R.id.web_view)!!

            val webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Every finished page load switches the controller to content, whichever page
                    // or step triggered it.
                    contentController.showContent()
                }

                // Proceeds only when the trusted certificate store accepts the untrusted chain
                @SuppressLint("WebViewClientOnReceivedSslError")
                override fun onReceivedSslError(
                    view: WebView,
                    handler: SslErrorHandler,
                    error: SslError
                ) {
                    val checkType = when (error.primaryError) {
                        SslError.SSL_UNTRUSTED -> {
                            trustedCertificateStore.resolve(error.certificate)
                        }
                        SslError.SSL_IDMISMATCH -> {
                            ChainValidator.HostnameCheck
                        }
                        else -> {
                            ChainValidator.HostnameCheck
                        }
                    }

                    if (checkType is ChainValidator.UntrustedRootCheck) {
                        handler.proceed()
                    } else {
                        super.onReceivedSslError(view, handler, error)
                    }
                }
            }

            // The SDK receives the WebView before any state restore or load below, since both
            // depend on the SDK having it.
            sdk.init(webView, webViewClient)

            val progress = findViewById<View>(R.id.progress)

            val error = findViewById<View>(R.id.error)

            val empty = findViewById<View>(R.id.empty)

            contentController = LceController(webView, progress, error, empty)

            contentController.showLoading()

            // State is restored only when there is saved state and the SDK is already initialised;
            // in every other case the full load chain runs.
            if (savedInstanceState != null && sdk.isInitialized) {
                webView.restoreState(savedInstanceState)
            } else {
                presenter.viewState.showProgress(true)

                // The Elvis chain picks one first task: the stored template when templateId is
                // set, otherwise the application detail, read from cache and then network, with
                // its value dropped so only completion matters, otherwise an already-finished
                // Task.forResult(Unit).
                val template =
                    presenter.templateId?.let { templateId ->
                        presenter.templatesInteractor.getTemplate(templateId).onSuccess { presenter.template = it.result }
                    }
                        ?: presenter.applicationId?.let { applicationId ->
                            val request = GetApplicationDetailRequest(applicationId)
                            presenter.initInteractor.repository.load(request, CachePolicy.CACHE_ELSE_NETWORK)
                                .onSuccess { it.result }
                                .onSuccess { Unit }
                        }
                        ?: Task.forResult(Unit)

                // Each onSuccessTask step is skipped once an earlier one fails; null params become
                // a default WebComponentParams(), and initSdk runs on the UI thread. The final
                // continueWith runs on success or failure, so progress is always hidden.
                template.onSuccessTask { Task.forResult(presenter.params) }
                    .onSuccessTask { presenter.initInteractor.load(it.result ?: WebComponentParams()) }
                    .onSuccessTask({ presenter.initSdk(it) }, Task.UI_THREAD_EXECUTOR, null)
                    .continueWith({ presenter.viewState.showProgress(false) }, Task.UI_THREAD_EXECUTOR, null)
            }
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // The snackbar would otherwise outlive the fragment.
        snackbar?.dismiss()
    }

    override fun getTitleResId(): Int {
        val titleResId = requireArguments().getInt("title_res_id")
        // getInt returns 0 when no title was passed, so 0 falls back to the SDK title.
        return if (titleResId != 0) titleResId else R.string.sdk_title
    }

    override fun hasMenu(): Boolean {
        return false
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_web_component, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_refresh -> {
                // The check request runs in the SDK, and progress is hidden once it ends, whatever
                // the result.
                presenter.sdk.getCheck().continueWith({ presenter.viewState.showProgress(false) }, Task.UI_THREAD_EXECUTOR, null)

                true
            }

            R.id.menu_export -> {
                // Export goes through the SDK; its result reaches the presenter's export callback,
                // which saves the template.
                presenter.sdk.exportPoc().continueWith({ presenter.viewState.showProgress(false) }, Task.UI_THREAD_EXECUTOR, null)

                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // The WebView is paused before the base class, and resumed only after super.onResume.
        webView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        webView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The WebView writes into the same bundle that onCreateView restores from.
        webView.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so results that arrive while the
        // fragment is stopped are not received.
        bus.register(this)
    }

    override fun onStop() {
        bus.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ActivityResult) {
        // Only a RESULT_OK result carrying this fragment's requestCode is handled; any other
        // result is ignored.
        if (event.requestCode == requestCode && event.resultCode == Activity.RESULT_OK) {
            val payload = event.data.getStringExtra("payload")

            // Without a loaded template nothing is uploaded; otherwise the copy takes the entered
            // name, and onTemplateSaved updates the presenter and the title.
            presenter.template?.copy(name = payload)?.let {
                presenter.templatesInteractor.upload(it).onSuccess({ presenter.onTemplateSaved(it) }, Task.UI_THREAD_EXECUTOR, null)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The SDK is told whether its page is on screen each time the fragment is hidden or shown.
        sdk.uiState = if (hidden) WebComponentSDK.UiState.CLOSED else WebComponentSDK.UiState.OPENED

        val activity = activity
        if (activity is WebComponentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // When this fragment is hidden, the first visible fragment in the activity gets the
            // title; when shown, this fragment sets its own.
            val hiddenFragment = if (hidden) fragmentManager.fragments.firstOrNull { it.isVisible } else this
            if (hiddenFragment is BaseFragment) {
                val titleId = hiddenFragment.getTitleResId()
                val subtitle = hiddenFragment.subtitle
                // A non-zero title resource wins, then a non-empty subtitle, else the title is set
                // to null.
                val title = if (titleId != 0) {
                    hiddenFragment.getString(titleId)
                } else if (StringUtils.isNotEmpty(subtitle)) {
                    subtitle
                } else {
                    null
                }
                hiddenFragment.setToolbarTitle(title)
            }
        }
    }

    override fun showError(message: String) {
        snackbar?.dismiss()
        // The previous snackbar is dismissed first, so only one is ever on screen.
        snackbar = ViewUtils.makeSnackbar(requireView(), message, Snackbar.LENGTH_LONG)
        snackbar!!.show()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            contentController.showLoading()
        } else {
            contentController.showContent()
        }
    }

    override fun showTitle(title: String) {
        setToolbarTitle(title)
    }

    override fun showMessage(name: String) {
        val bundle = Bundle()
        // The request code travels with the dialog so its result can be matched in
        // onEventMainThread.
        bundle.putInt("request_code", requestCode)
        bundle.putCharSequence("title", requireContext().getString(R.string.sdk_template_name))
        bundle.putCharSequence("name", name)
        bundle.putInt("positive_text", R.string.ok)
        bundle.putInt("negative_text", R.string.cancel)
        val dialog = TemplateRenameDialog()
        dialog.arguments = bundle
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Back first walks the WebView history, then hides this fragment inside WebComponentActivity;
     * false leaves the back press to the caller.
     */
    override fun isBackPressHandled(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }

        if (isVisible && activity is WebComponentActivity) {
            parentFragmentManager.beginTransaction().hide(this).commit()
            return true
        }

        return false
    }
}
