/*
 * Hosts a JavaScript web component in a WebView, sends it commands through javascript: URLs and
 * receives its replies through a bridge object registered as "Android". The WebView must be
 * attached with init(webView, client) before init(config, callback), which loads the page. When
 * the page finishes loading, the component's init function is called with the serialized config,
 * and its onInitV2 reply marks the SDK initialized and reports to the caller on the main thread.
 * exportPoc and getCheck store a one-shot callback keyed by the JavaScript function name, and the
 * matching bridge method removes and answers it. POC exports that arrive with no pending request
 * go to subscribed listeners instead.
 */
package ru.rt.webcomponent

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArraySet
import ru.rt.webcomponent.callback.Callback
import ru.rt.webcomponent.callback.InitCallback
import ru.rt.webcomponent.callback.PocExportCallback
import ru.rt.webcomponent.callback.ValueErrorCallback
import ru.rt.webcomponent.exception.WebComponentException
import ru.rt.webcomponent.model.converter.PocConverter
import ru.rt.webcomponent.model.converter.PriceConverter
import ru.rt.webcomponent.model.entities.Check
import ru.rt.webcomponent.model.entities.InitResult
import ru.rt.webcomponent.model.entities.Poc
import ru.rt.webcomponent.model.entities.Price
import ru.rt.webcomponent.model.entities.Reason

class WebComponentSDK(private val url: () -> String, private val logger: Logger = Logger.DEFAULT) {
    companion object {
        val TAG = "WebComponentSDK"

        fun create(url: () -> String, logger: Logger = Logger.DEFAULT) = WebComponentSDK(url, logger)
    }

    /**
     * Used both to serialize the config sent to the page and to parse bridge payloads, with custom
     * converters for Price and Poc.
     */
    private val jsonSerializer = GsonBuilder()
            .registerTypeAdapter(Price::class.java, PriceConverter())
            .registerTypeAdapter(Poc::class.java, PocConverter())
            .create()
    /**
     * Runs as a main-looper post from onPageFinished and throws IllegalStateException if the
     * config is null by the time it runs.
     */
    private fun onWebComponentLoaded() {
        initWebComponent(checkNotNull(initConfig))
    }

    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by JavaScript function name, so only one request of each kind can be pending. A second
     * call before the reply replaces the first callback, which then never fires.
     */
    private val callbacks: ConcurrentMap<String, ValueCallback<*>> = ConcurrentHashMap()
    private val pocExportListeners = CopyOnWriteArraySet<PocExportCallback>()
    private val uiSateChangedListeners = CopyOnWriteArraySet<UiStateChangedListener>()
    private var init = false
    val isInitialized: Boolean
        get() = init
    private var initCallback: InitCallback? = null
    private var initConfig: WebComponentConfig? = null
    val config: WebComponentConfig?
        get() = initConfig
    /**
     * Makes the component init run at most once per init(config), even if onPageFinished fires
     * several times.
     */
    private var isLoaded = false
    /**
     * The new value is captured in the posted lambda, so listeners get each assigned value in
     * order, even when the state is set again before delivery.
     */
    var uiState: UiState = UiState.UNKNOWN
        set(value) {
            field = value
            handler.post { uiSateChangedListeners.forEach { it.onUiStateChanged(value) } }
        }
    private var webView: WebView? = null

    private fun getUrl(config: WebComponentConfig) = url()

    // Parses JSON into T using a type token built from the reified type.
    inline fun <reified T> Gson.fromJson(json: String): T =
            fromJson(json, object : TypeToken<T>() {}.type)

    /**
     * Fails fast through the callback when not initialized. Otherwise the reply arrives
     * asynchronously through onPOCv2Exported or onPOCv2ExportError.
     */
    fun exportPoc(callback: Callback<String>) {
        if (!isInitialized) {
            callback.onError(WebComponentException("MVK is not initialized"))
            return
        }
        checkNotNull(webView)
        callbacks["exportPOCv2"] = object : ValueErrorCallback<String> {
            override fun onReceiveValue(value: String) {
                callback.onResult(value)
            }

            override fun onReceiveError(error: java.lang.Exception) {
                callback.onError(error)
            }
        }
        webView!!.loadUrl("javascript:exportPOCv2()")
    }

    fun setPocConfig(data: String) {
        setPocConfig(listOf(data))
    }

    /**
     * Replaces productOfferCfg with one Poc per string and reruns the page's init with the whole
     * stored config. The init flag is not cleared, so the onInitV2 reply to this call is not
     * reported. Throws IllegalStateException before both init calls.
     */
    fun setPocConfig(data: List<String>) {
        checkNotNull(webView)
        checkNotNull(initConfig)
        val pocV2CParamsJSON = data.map { Poc(it) }
        initConfig = initConfig!!.copy(productOfferCfg = pocV2CParamsJSON)
        val serializedJson = jsonSerializer.toJson(initConfig!!)
        webView!!.loadUrl("javascript:init('web-component-1', $serializedJson)")
    }

    fun subscribe(callback: PocExportCallback) {
        pocExportListeners.add(callback)
    }

    fun subscribe(callback: UiStateChangedListener) {
        uiSateChangedListeners.add(callback)
    }

    fun unsubscribe(callback: PocExportCallback) {
        pocExportListeners.remove(callback)
    }

    fun unsubscribe(callback: UiStateChangedListener) {
        uiSateChangedListeners.remove(callback)
    }

    @SuppressLint("AddJavascriptInterface", "SetJavaScriptEnabled")
    fun init(webView: WebView, webViewClient: WebViewClient) {
        this.webView = webView
        this.webView!!.webChromeClient = WebChromeClient()
        this.webView!!.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                webViewClient.onPageFinished(view, url)
                if (initConfig != null && !isLoaded) {
                    isLoaded = true
                    handler.post { onWebComponentLoaded() }
                }
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                webViewClient.onReceivedSslError(view, handler, error)
            }
        }
        this.webView!!.addJavascriptInterface(JavaScriptInterface(), "Android")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.userAgentString = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit"
    }

    /**
     * Drops every pending main-thread post, including queued listener notifications and init
     * results. The request map and listener sets are left as they are.
     */
    fun reset() {
        handler.removeCallbacksAndMessages(null)
        initConfig = null
        initCallback = null
        init = false
        isLoaded = false
        webView = null
    }

    /**
     * Clears both flags so that the next page load triggers the component init. The log copy
     * blanks the authorization token and the second config property.
     */
    fun init(config: WebComponentConfig, callback: InitCallback) {
        checkNotNull(webView)
        initConfig = config
        initCallback = callback
        init = false
        isLoaded = false
        val logConfig = config.copy(config.authorization.copy(token = ""), "")
        logger.log("MVK:init:${jsonSerializer.toJson(logConfig)}")
        webView!!.loadUrl(getUrl(config))
    }

    private fun initWebComponent(config: WebComponentConfig) {
        checkNotNull(webView)
        val serializedJson = jsonSerializer.toJson(config)
        webView!!.loadUrl("javascript:init('web-component-1', $serializedJson)")
    }

    /**
     * WebView calls these methods on a background thread rather than the main thread, which is why
     * each result is delivered through handler.post.
     */
    inner class JavaScriptInterface {
        @JavascriptInterface
        fun onFatalError(err: String) {
        }

        @JavascriptInterface
        fun onInitV2(result: String) {
            // Only the first reply after init(config) is reported. The flag is set even for a
            // faulted result, so isInitialized reads true after a failed init.
            val initResult = jsonSerializer.fromJson<InitResult>(result)
            if (!init) {
                init = true
                handler.post {
                    if (!initResult.isFaulted) {
                        initCallback?.onInit()
                    } else {
                        initCallback?.onError(WebComponentException(initResult.errorMessage))
                    }
                }
            }
        }

        @JavascriptInterface
        fun onPOCv2Exported(poc2: String) {
            // Removing the entry means each request is answered at most once. For example, an
            // export pushed by the page with nothing pending reaches every subscribed
            // PocExportCallback.
            val callback = callbacks.remove("exportPOCv2") as ValueErrorCallback<String>?
            if (callback != null) {
                handler.post { callback.onReceiveValue(poc2) }
            } else handler.post { pocExportListeners.forEach { it.onResult(poc2) } }
        }

        @JavascriptInterface
        fun onPOCv2ExportError(err: String) {
            val rsn = jsonSerializer.fromJson<Reason>(err)
            // Uses the reason's description when present and falls back to its message.
            val error = rsn.description ?: rsn.message
            val callback = callbacks.remove("exportPOCv2") as ValueErrorCallback<String>?
            if (callback != null) {
                handler.post { callback.onReceiveError(WebComponentException(error)) }
            } else handler.post { pocExportListeners.forEach { it.onError(WebComponentException(error)) } }
        }

        @JavascriptInterface
        fun onCheckSerialized(value: String) {
            val check = jsonSerializer.fromJson<Check>(value)
            // With no pending getCheck request, the parsed check is dropped.
            val callback = callbacks.remove("getCheckJSON") as ValueCallback<Check>?
            handler.post { callback?.onReceiveValue(check) }
        }
    }

    enum class UiState {
        OPENED, CLOSED, UNKNOWN
    }

    interface UiStateChangedListener {
        fun onUiStateChanged(state: UiState)
    }

    /**
     * Same pattern as exportPoc, but the reply comes only through onCheckSerialized, which has no
     * error path. A failure on the page leaves the callback waiting.
     */
    fun getCheck(callback: Callback<Check>) {
        if (!isInitialized) {
            callback.onError(WebComponentException("MVK is not initialized"))
            return
        }
        checkNotNull(webView)
        val cb = ValueCallback<Check> { callback.onResult(it) }
        callbacks["getCheckJSON"] = cb
        webView!!.loadUrl("javascript:getCheckJSON()")
    }

    fun interface Logger {
        fun log(text: String)

        companion object {
            // Discards every message.
            val DEFAULT = Logger { }
        }
    }

}
