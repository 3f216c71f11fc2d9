/*
 * Shows a web page in a WebView, loading a link and optional extra request headers taken from the
 * fragment arguments. hasPresenter takes the event subscriber, tracker and SslPolicyResolver from
 * the app component. onCreateView configures the WebView, shows loading through LceController and
 * switches to content whenever a page finishes. For SSL_UNTRUSTED errors the resolver gets the
 * server certificate, and the handler proceeds only when it returns
 * ChainValidator.UntrustedRootCheck; other errors get the default WebViewClient handling. Back
 * presses step through the WebView history first.
 */
package app.documents.ui

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.AppComponentHolder
import app.security.ChainValidator
import app.security.SslPolicyResolver
import app.ui.BaseFragment
import lce.LceController
import com.evrevex.mobileagent.R

class WebViewFragment : BaseFragment() {

  /**
   * Assigned only in hasPresenter; reading it before that call throws
   * UninitializedPropertyAccessException.
   */
  lateinit var trustedCertificateStore: SslPolicyResolver
  lateinit var webView: WebView

  private lateinit var lce: LceController

  override fun hasPresenter(): Boolean {
    val component = AppComponentHolder.component
    eventSubscriber = component.eventSubscriberProvider.get()
    tracker = component.trackerProvider.get()
    trustedCertificateStore = component.certificateStoreProvider.get()
    return true
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val v = inflater.inflate(R.layout.fragment_webview, container, false).apply {
      webView = findViewById<View>(R.id.webview) as WebView
      webView.webChromeClient = WebChromeClient()

      webView.webViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
          super.onPageFinished(view, url)
          // lce is assigned later in this same block, before loadUrl runs, so it is set by the
          // time any page finishes.
          lce.showContent()
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
          val primaryError = error.primaryError
          // Only SSL_UNTRUSTED consults the store; any other error, such as an expired
          // certificate, maps to HostnameCheck, which fails the check below and gets default
          // handling.
          val policy = when (primaryError) {
            SslError.SSL_UNTRUSTED -> trustedCertificateStore.resolve(error.certificate)
            else -> ChainValidator.HostnameCheck
          }

          // If policy for this connection is not found in our store
          // just proceed with default handling
          if (policy !is ChainValidator.UntrustedRootCheck) {
            // The base WebViewClient implementation cancels the request.
            super.onReceivedSslError(view, handler, error)
            return
          }

          handler.proceed()
        }
      }

      webView.settings.run {
        loadWithOverviewMode = true
        useWideViewPort = true
        javaScriptEnabled = true
        javaScriptCanOpenWindowsAutomatically = true
        domStorageEnabled = true
        userAgentString =
          "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Mobile Safari/537.36"
      }

      val loadingView = findViewById<View>(R.id.loading)
      val errorView = findViewById<View>(R.id.error)
      val contentView = findViewById<View>(R.id.webview_container)

      lce = LceController(webView, loadingView, errorView, contentView)
      // Loading stays visible until onPageFinished calls showContent.
      lce.showLoading()
    }

    requireArguments().run {
      val link = getString(ARG_LINK)
      @Suppress("UNCHECKED_CAST")
      val headers = getSerializable(ARG_HEADERS) as HashMap<String, String>?
      if (headers != null) {
        // The link is required: the !! throws if ARG_LINK is missing.
        webView.loadUrl(link!!, headers)
      } else {
        webView.loadUrl(link!!)
      }
    }

    return v
  }

  override fun isBackPressHandled(): Boolean {
    // The isInitialized check covers a back press before the view exists; returning false leaves
    // the press to the caller.
    if (::webView.isInitialized && webView.canGoBack()) {
      webView.goBack()
      return true
    }
    return false
  }

  companion object {

    const val ARG_LINK = "link"
    const val ARG_HEADERS = "headers"
  }
}
