/*
 * Adapts one stored target object to many unrelated callback interfaces, and each method casts
 * that target to the single type it needs. As a result, an instance can only serve the methods
 * that match the object it was built with. The supported roles are serializing a value to JSON,
 * computing a box around detected corner points, checking a connection, chaining a future, failing
 * a Completer from a finished task, and handling a boolean observer update on a prompt fragment.
 * It can also record an error event, remove location updates for a PendingIntent, or route a log
 * message to a level-specific channel.
 */
package app.delivery

import android.app.PendingIntent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import androidx.biometric.BiometricPrompt
import androidx.biometric.e_2
import androidx.biometric.l_2
import androidx.lifecycle.Observer
import base.ComponentBase
import appevents.EventListener
import app.analytics.EventLogger
import app.analytics.LogChannel
import app.analytics.Logger
import app.analytics.MeasurementComponent
import app.analytics.MeasurementHost
import app.api.Connection
import app.api.ConnectionHolder
import app.api.Consumer
import app.client.BaseClient
import app.client.Checks
import app.detection.DetectionResult
import app.futures.FutureCallable
import app.futures.FutureUtils
import app.futures.ListeningExecutor
import app.json.JsonDataEncoderBuilder
import app.json.JsonObjectWriter
import app.location.ClientApiImpl
import app.location.IntentUpdatesClient
import app.location.LocationServiceClient
import app.scanner.DetectedItem
import app.supply.ValueSupplier
import app.tasks.Completer
import app.repository.ApplicationRepository.CompletionListener
import app.tasks.TaskResult
import com.google.android.gms.internal.measurement.Ab
import com.google.android.gms.internal.measurement.D8_2
import com.google.android.gms.internal.measurement.Db
import com.google.android.gms.internal.measurement.Ea_2
import com.google.android.gms.internal.measurement.Eb
import com.google.android.gms.internal.measurement.F9_2
import com.google.android.gms.internal.measurement.ib
import com.google.android.gms.internal.measurement.v7_2
import com.google.common.util.concurrent.ListenableFuture
import java.io.IOException
import java.io.StringWriter

/**
 * Holds the target as Any, so a method called on an instance built around a different type fails
 * with ClassCastException at its cast.
 */
class ClientCallback (val target: Any) : CompletionListener, Consumer, EventListener, Observer<Any?>, ValueSupplier, FutureCallable, DetectedItem {
    /**
     * Typed constructors only forward to the primary one, so the caller can pick the role at the
     * call site.
     */
    constructor(component: MeasurementComponent) : this(component as Any)
    constructor(logger: EventLogger) : this(logger as Any)
    /**
     * Builds a JsonObjectWriter from the target's encoder configuration and writes into a
     * StringWriter. If an IOException is thrown, the text written up to that point is returned.
     */
    public fun serialize(any: Any?): String {
        val writer: StringWriter = StringWriter()
        try {
            val encoder: JsonDataEncoderBuilder = this.target as JsonDataEncoderBuilder
            val jsonWriter: JsonObjectWriter = JsonObjectWriter(writer, encoder.objectEncoders, encoder.valueEncoders, encoder.fallbackEncoder, encoder.configured)
            jsonWriter.encodeValue(any)
            jsonWriter.ensureOpen()
            jsonWriter.writer.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }
    /**
     * Returns the axis-aligned box around all corner points. For example, (10,20), (30,5) and
     * (15,40) give left 10, top 5, right 30 and bottom 40. A null array gives null.
     */
    override fun computeBounds(): Rect? {
        val points: Array<Point>? = (this.target as DetectionResult).cornerPoints
        if (points == null) {
            return null
        }
        // The extreme starting values make the first point replace all four bounds. An empty,
        // non-null array therefore returns Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE,
        // Int.MIN_VALUE).
        var right: Int = Int.MIN_VALUE
        var top: Int = Int.MAX_VALUE
        var bottom: Int = Int.MIN_VALUE
        var left: Int = Int.MAX_VALUE
        for (point in points) {
            left = Math.min(left, point.x)
            right = Math.max(right, point.x)
            top = Math.min(top, point.y)
            bottom = Math.max(bottom, point.y)
        }
        return Rect(left, top, right, bottom)
    }
    /**
     * Returns false both when no connection exists and when it exists but reports not connected.
     */
    fun isConnected(): Boolean {
        val connection: Connection? = (this.target as ConnectionHolder).connection
        return (connection != null && connection.isConnected())
    }
    /**
     * Returns transformAsync over the source's future, run on the source's own executor, and then
     * passes the result through nonCancelling.
     */
    override fun call(): ListenableFuture<*> {
        val source: Ea_2 = this.target as Ea_2
        val step: D8_2 = D8_2(2, source)
        val marker: Int = Eb.a
        val ab: Ab = ib.a()
        val db: Db = Db(ab, step)
        val executor: ListeningExecutor = source.d
        return FutureUtils.nonCancelling(FutureUtils.transformAsync(source.b, db, executor))
    }
    override fun getDescription(): String? {
        return (this.target as DetectionResult).description
    }
    /**
     * Only a failed task is forwarded, as an exception on the Completer. A successful task leaves
     * the Completer untouched.
     */
    override fun onComplete(task: TaskResult) {
        if ((!task.isSuccessful)) {
            val exception: Exception = task.exception
            (this.target as Completer<Any?>).setException(exception)
        }
    }
    override fun getCode(): Int {
        return (this.target as DetectionResult).code
    }
    override fun getFlags(): Int {
        return (this.target as DetectionResult).flags
    }
    /**
     * Each call builds a new object around the same target list, so changes to the list are shared
     * by every result.
     */
    override fun get(): Any {
        val marker: Any? = v7_2.j
        return F9_2((this.target as ArrayList<Any?>))
    }
    /**
     * Acts only on true. Either branch is followed by resetting the flag through
     * fragment.b.g(false).
     */
    override fun onChanged(o: Any?) {
        if (o as Boolean) {
            val fragment: e_2 = this.target as e_2
            if (fragment.b1()) {
                fragment.n1()
            } else {
                val handler: l_2 = fragment.b
                // Picks the text shown: handler.k if set, otherwise token.b. An empty string is
                // used when the token exists but has no text. Only when neither the text nor the
                // token exists does the string resource apply.
                var status: String? = handler.k
                if ((status == null)) {
                    val token: BiometricPrompt.d_2? = handler.f
                    if ((token != null)) {
                        status = token.b
                        if ((status == null)) {
                            status = ""
                        }
                    } else {
                        status = null
                    }
                }
                fragment.q1(13, if (status == null) fragment.getString(2131820851) else status)
                fragment.O0(2)
            }
            fragment.b.g(false)
        }
    }
    /**
     * Any non-empty origin is rejected with IllegalStateException. Otherwise the bundle is
     * recorded under origin "auto" and name "_err", and the name argument is ignored.
     */
    public override fun onEvent(origin: String?, name: String?, bundle: Bundle?) {
        val empty: Boolean = TextUtils.isEmpty(origin)
        val logger: EventLogger = this.target as EventLogger
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        logger.recordEvent("auto", "_err", bundle)
    }
    @Throws(RemoteException::class)
    override fun accept(client: Any?, source: Any?) {
        val intent: BaseClient = client as LocationServiceClient
        val sender: Completer<Any?> = source as Completer<Any?>
        val api = IntentUpdatesClient.API
        val pendingIntent: PendingIntent? = this.target as PendingIntent
        Checks.checkNotNull(pendingIntent)
        val pendingIntent0: ClientApiImpl = intent.getService() as ClientApiImpl
        pendingIntent0.removeLocationUpdates(pendingIntent)
        sender.setResult(null)
    }
    /**
     * Maps level to a channel. Level 1 maps to debug, 2 to the error family, 4 to verbose and 5 to
     * the warning family, and every other value, 3 and 0 included, falls to info.
     */
    fun logEvent(level: Int, message: String?, args: List<Any?>, monitor: Boolean, local: Boolean) {
        val component: ComponentBase = this.target as MeasurementComponent
        val warning: LogChannel
        if ((level + -1) != 0) {
            if ((level + -1) != 1) {
                if ((level + -1) != 3) {
                    if ((level + -1) != 4) {
                        val broadcast: Logger = component.host.logger
                        // Every branch checks that the logger is initialized before reading a
                        // channel from it.
                        MeasurementHost.checkInitialized(broadcast)
                        warning = broadcast.info
                    } else {
                        // In the warning and error families, monitor takes precedence over local.
                        // When neither is set, the service variant is used.
                        if (monitor) {
                            val broadcast: Logger = component.host.logger
                            MeasurementHost.checkInitialized(broadcast)
                            warning = broadcast.warningMonitor
                        } else if (local) {
                            val broadcast: Logger = component.host.logger
                            MeasurementHost.checkInitialized(broadcast)
                            warning = broadcast.warning
                        } else {
                            val broadcast: Logger = component.host.logger
                            MeasurementHost.checkInitialized(broadcast)
                            warning = broadcast.serviceWarning
                        }
                    }
                } else {
                    val broadcast: Logger = component.host.logger
                    MeasurementHost.checkInitialized(broadcast)
                    warning = broadcast.verbose
                }
            } else {
                if (monitor) {
                    val broadcast: Logger = component.host.logger
                    MeasurementHost.checkInitialized(broadcast)
                    warning = broadcast.errorMonitor
                } else if (local) {
                    val broadcast: Logger = component.host.logger
                    MeasurementHost.checkInitialized(broadcast)
                    warning = broadcast.error
                } else {
                    val broadcast: Logger = component.host.logger
                    MeasurementHost.checkInitialized(broadcast)
                    warning = broadcast.serviceError
                }
            }
        } else {
            val broadcast: Logger = component.host.logger
            MeasurementHost.checkInitialized(broadcast)
            warning = broadcast.debug
        }
        // One to three args are passed along with the message; for example, two args go to
        // logWithTwoArgs(args[0], args[1], message). With three args the message comes first. With
        // no args or more than three, only the message is logged and the args are dropped.
        var size: Int = args.size
        if ((size == 1)) {
            warning.logWithArg(args.get(0), message)
        } else {
            if ((size == 2)) {
                warning.logWithTwoArgs(args.get(0), args.get(1), message)
            } else {
                if ((size == 3)) {
                    warning.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2))
                } else {
                    warning.logMessage(message)
                }
            }
        }
    }
}
