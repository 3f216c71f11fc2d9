/*
 * Routes many unrelated callback interfaces to one target object fixed at construction, casting
 * target to whatever type each callback expects. Only accept, onActivityResult and onItemClick
 * read kind to choose between target types; every other callback always casts target to a single
 * type. So a handler must be built with a target that matches the interface it is registered as,
 * or the call fails with ClassCastException. The one method of substance, sendRequest, posts a
 * gzip-compressed JSON event over HTTP and turns connection, encoding and status outcomes into a
 * TransportBackend.Response. The remaining methods forward UI and task events to fragments and
 * adapters, or assemble a DataBackendFactory from a TransportContext.
 */
package app.ui.action

import android.content.Context
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.RecyclerView
import backend.DataBackendFactory
import backend.EventStoreProvider
import clock.ClockProvider
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ServiceIptv
import com.evrevex.mobileagent.io.model.TariffPackage
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential.ResidentialAddressPresenter
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsAdapter
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingFragment
import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingFragment
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch
import com.evrevex.mobileagent.util.Predicate2
import com.google.firebase.messaging.FirebaseMessaging
import components.ComponentFactory
import components.ExecutorKey
import components.TransportContext
import app.ui.adapter.DashboardAdapter
import encoders.EncodingException
import encoding.EncodingProvider
import functions.Consumer
import functions.Function
import app.ui.installation.InstallationIntervalModel
import app.ui.installation.IntervalAdapter
import app.json.JsonDataEncoderBuilder
import app.json.JsonObjectWriter
import app.application.logic.AddressPresenter
import logs.Logger
import app.push.network.RetrofitClient
import org.melvirex.sdk.storage.CacheWrapper
import payload.ResponseParser
import app.ui2.ItemClickListener
import tasks.OnSuccessListener
import bolts.Task
import tasks.TaskContinuation
import tasks.Tasks
import tokens.TokenResult
import topics.TopicHelper
import transport.TransportBackend
import app.ui.OrderFragment
import app.ui.bindings.UserAdapter
import app.ui.bindings.UserRewardSubItem
import app.work.WorkDaoFunction
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Both kind and target are immutable, so one instance always forwards to the same object, and kind
 * has no effect outside the three methods that branch on it.
 */
class ForwardingHandler(
    val kind: Int,
    val target: Any
) : Consumer<Any>, Function<Any, Any>, ActivityResultCallback<Boolean>, AddressPresenter.Listener, ItemClickListener, Predicate2<Any>, ComponentFactory, TaskContinuation, ItemViewSwitch.SwitchCheckedListener, OnSuccessListener<Any> {

    /**
     * Any address change re-renders the address on a ResidentialAddressPresenter target; kind is
     * not consulted.
     */
    override fun onChanged() {
        (target as ResidentialAddressPresenter).renderAddress()
    }

    /**
     * Kind 1 hands the value to a WorkDaoFunction target; every other kind treats target as a
     * Context and t as a Throwable to log, so passing a non-Throwable there throws
     * ClassCastException.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> (target as WorkDaoFunction).invoke(t)

            else -> RetrofitClient.logHistoryError(target as Context, t as Throwable)
        }
    }

    /** Logs the icon or extra content failure (CacheWrapper.logIconError) and yields null. */
    override fun apply(t: Any?): Any? = (target as CacheWrapper).logIconError(t as Throwable)

    /**
     * The switch position and its new checked state are both ignored; every toggle just asks the
     * OrderFragment to recompute its button state.
     */
    override fun onCheckedChanged(itemListener: Int, isChecked: Boolean) {
        (target as OrderFragment).updateButtonState()
    }

    /**
     * The result is a permission outcome: kind 2 opens the HouseAdvertisingFragment picker, any
     * other kind opens the HouseEntranceAdvertisingFragment camera, and a denial shows the same
     * advertising_permissions_denied text through showError or showMessage respectively.
     */
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            2 -> {
                if (result) {
                    // Any exception from launch is caught and discarded, and no message is shown
                    // to the user in that case.
                    try {
                        (target as HouseAdvertisingFragment).pickerLauncher.launch(null)
                    } catch (e: Exception) {
                        // ignore
                    }
                } else {
                    (target as HouseAdvertisingFragment).showError(
                        (target as HouseAdvertisingFragment).getString(
                            R.string.advertising_permissions_denied
                        )
                    )
                }
            }

            else -> {
                if (result) {
                    try {
                        (target as HouseEntranceAdvertisingFragment).cameraLauncher.launch(null)
                    } catch (e: Exception) {
                        // ignore
                    }
                } else {
                    (target as HouseEntranceAdvertisingFragment).showMessage(
                        (target as HouseEntranceAdvertisingFragment).getString(
                            R.string.advertising_permissions_denied
                        )
                    )
                }
            }
        }
    }

    /**
     * Only failures after the body is written, such as reading responseCode, the headers or the
     * response body, escape as IOException; failures while writing are turned into synthetic
     * responses below.
     */
    @Throws(IOException::class)
    fun sendRequest(request: TransportBackend.Request): TransportBackend.Response {
        val backend = target as TransportBackend
        val tag: String = Logger.tag("CctTransportBackend")
        val url = request.url
        if (Log.isLoggable(tag, Log.INFO)) {
            String.format("Making request to: %s", url)
        }
        val conn = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 seconds), while the read timeout comes from
        // the backend.
        conn.connectTimeout = 30000
        conn.readTimeout = backend.readTimeout
        conn.doOutput = true
        // Redirects are not followed automatically, so that the redirect branch below can return
        // the Location header to the caller.
        conn.instanceFollowRedirects = false
        conn.requestMethod = "POST"
        conn.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The request body is always gzip-compressed JSON, matching the GZIPOutputStream below;
        // Accept-Encoding asks the server to compress its reply, which is decompressed only if
        // Content-Encoding says gzip.
        conn.setRequestProperty("Content-Encoding", "gzip")
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty("Accept-Encoding", "gzip")
        // The API key header is only sent when the request carries a key.
        if (request.apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", request.apiKey)
        }
        try {
            // The nested use blocks close the gzip stream, which writes its trailer, before the
            // connection stream closes; without that close the server would receive a truncated
            // gzip body.
            conn.outputStream.use { os ->
                GZIPOutputStream(os).use { gzipos ->
                    val dataEncoder = backend.clientCallback
                    val payload = request.event
                    val writer = BufferedWriter(OutputStreamWriter(gzipos))
                    // Assumes the backend's encoder builder is a JsonDataEncoderBuilder and copies
                    // its object encoders, value encoders, fallback encoder and configured flag,
                    // so the event is serialized by the same rules.
                    val builder = dataEncoder.encoderBuilder as JsonDataEncoderBuilder
                    val encoder = JsonObjectWriter(
                        writer,
                        builder.objectEncoders,
                        builder.valueEncoders,
                        builder.fallbackEncoder,
                        builder.configured
                    )
                    // After the event is written, ensureOpen and flush push the buffered JSON into
                    // the gzip stream before the use block closes it.
                    encoder.write(payload)
                    encoder.ensureOpen()
                    encoder.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            Logger.tag("CctTransportBackend")
            return TransportBackend.Response(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logger.tag("CctTransportBackend")
            return TransportBackend.Response(500, null, 0L)
        } catch (e: EncodingException) {
            Logger.tag("CctTransportBackend")
            return TransportBackend.Response(400, null, 0L)
        } catch (e: IOException) {
            Logger.tag("CctTransportBackend")
            return TransportBackend.Response(400, null, 0L)
        }
        // Reading responseCode blocks until the status line arrives, and an IOException here
        // propagates to the caller.
        val status = conn.responseCode
        if (Log.isLoggable(Logger.tag("CctTransportBackend"), Log.INFO)) {
            String.format("Status Code: %d", status)
        }
        Logger.logHeader(
            conn.getHeaderField("Content-Type"),
            "CctTransportBackend",
            "Content-Type: %s"
        )
        Logger.logHeader(
            conn.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )
        // 307 is a temporary redirect
        if (status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_MOVED_TEMP || status == 307) {
            val location = conn.getHeaderField("Location")
            return TransportBackend.Response(status, URL(location), 0L)
        }
        // Any other non-200 status, for example 404 or 503, returns that code with no redirect and
        // a wait of 0.
        if (status != HttpURLConnection.HTTP_OK) {
            return TransportBackend.Response(status, null, 0L)
        }
        val stream = conn.inputStream
        stream.use { stream ->
            val inputStream = if ("gzip" == conn.getHeaderField("Content-Encoding")) {
                GZIPInputStream(stream)
            } else {
                stream
            }
            inputStream.use { gzipStream ->
                val reader = BufferedReader(InputStreamReader(gzipStream))
                // The parsed body supplies waitMillis, which is returned together with status 200.
                val apiResponse = ResponseParser.parse(reader)
                return TransportBackend.Response(status, null, apiResponse.waitMillis)
            }
        }
    }

    /**
     * Delegates to ServiceIptv.isSupported with the target Technology and the candidate tariff; t
     * must be a TariffPackage.
     */
    override fun test(t: Any?): Boolean {
        return ServiceIptv.isSupported(
            target as Technology,
            t as TariffPackage
        )
    }

    /**
     * Takes the Context, the key from the EncodingProvider, the set of EventStoreProvider
     * instances and a ClockProvider provider from the container, plus the Executor qualified by
     * the ExecutorKey held in target, which is typed as nullable.
     */
    override fun create(container: TransportContext): Any {
        return DataBackendFactory(
            container.get(Context::class.java),
            container.get(EncodingProvider::class.java).getKey(),
            container.setOf(EventStoreProvider::class.java),
            container.getProvider(ClockProvider::class.java),
            container.getQualified(target as ExecutorKey?) as Executor
        )
    }

    /**
     * Kind 14 forwards to a DashboardAdapter and any unlisted kind to a MyApplicationsAdapter.
     * Kinds 6 and 3 drop clicks reported at NO_POSITION, which RecyclerView gives while an item
     * has no known adapter position, and drop clicks when the adapter has no listener.
     */
    override fun onItemClick(position: Int, view: View) {
        when (kind) {
            14 -> (target as DashboardAdapter).onPageClick(position)

            6 -> {
                if (position != RecyclerView.NO_POSITION) {
                    val adapter = target as IntervalAdapter
                    if (adapter.listener != null) {
                        // An item carrying id 1 asks for reasons instead of selecting an interval;
                        // otherwise its value must be an InstallationIntervalModel.
                        if (adapter.items[position].containsId(1)) {
                            adapter.listener!!.onReasonsRequested()
                        } else {
                            val model = adapter.items[position].value as InstallationIntervalModel
                            adapter.listener!!.onIntervalSelected(model)
                        }
                    }
                }
            }

            3 -> {
                if (position != RecyclerView.NO_POSITION) {
                    val click = target as UserAdapter
                    if (click.listener != null) {
                        val item = click.items[position]
                        // Only view type 7 reacts: its comment string goes to onCardClick, and a
                        // null comment does nothing.
                        when (item.viewType) {
                            7 -> {
                                val url = (item.value as UserRewardSubItem).comment
                                url?.let { click.listener!!.onCardClick(it) }
                            }
                        }
                    }
                }
            }

            else -> {
                (target as MyApplicationsAdapter).onAlertClick(position)
            }
        }
    }

    /**
     * The incoming task is not inspected; target runs synchronously, and a task already completed
     * with null is returned so that chaining continues.
     */
    override fun then(task: Task): Any? {
        (target as Runnable).run()
        return Tasks.forResult(null)
    }

    /**
     * A null token result does nothing; otherwise its token string is subscribed through
     * TopicHelper before g is called on the FirebaseMessaging target.
     */
    override fun onSuccess(result: Any?) {
        val token = result as TokenResult?
        val firebase = FirebaseMessaging.l
        val fcm = target as FirebaseMessaging
        if (token != null) {
            TopicHelper.subscribe(token.token)
            fcm.g()
        }
    }

}
