/*
 * Wraps one value whose type depends on which method is used: a LinkedHashMap of
 * SearchFilterMapper entries, a Context, a TaskContinuation, a location request parameter set, or
 * a prompt fragment. The map methods provide lookup, removal and lazy creation, and SessionStore
 * calls them while holding its lock. onComplete turns a finished task into a resumed coroutine
 * continuation. accept obtains the current location, either directly or by building a location
 * request from the parameters. In that case, failure of the request is passed back to the caller's
 * Completer through a ClientCallback.
 */
package app.delivery

import android.content.Context
import android.os.Build
import android.os.RemoteException
import androidx.biometric.e_2
import androidx.lifecycle.Observer
import app.api.Consumer
import app.api.Holder
import app.client.Checks
import app.coroutines.TaskContinuation
import app.database.query.SearchFilterMapper
import javax.inject.Provider
import app.location.Callback
import app.location.ClientApi
import app.location.ClientApiImpl
import app.location.CurrentLocationClient
import app.location.Wrapper
import app.locationparams.CurrentLocationParams
import app.locationparams.Features
import app.push.network.PickupPointRepositoryAlias
import app.supply.InstanceSupplier
import app.supply.ValueSupplier
import app.tasks.Completer
import app.repository.ApplicationRepository.CompletionListener
import app.tasks.SimpleTask
import app.tasks.TaskResult
import app.tasks4.ObjectUtils
import app.updates.Listener
import com.google.android.gms.internal.measurement.d9_2
import com.google.android.gms.internal.measurement.t7_2
import com.google.android.gms.location.LocationRequest
import java.util.concurrent.atomic.AtomicInteger

class RequestHandler (val value: Any) : Consumer, Provider<Any>, Observer<Any?>, ValueSupplier, CompletionListener {
    /**
     * Kind 4 wraps a new SimpleTask and kind 5 wraps an AtomicInteger starting at 0. Any other
     * kind gets an empty LinkedHashMap, which is the only case the map methods below accept.
     */
    constructor(kind: Int) : this(
        when (kind) {
            4 -> SimpleTask<Any?>()
            5 -> AtomicInteger(0)
            else -> LinkedHashMap<Any?, Any?>()
        }
    )
    public override fun getContext(): Any {
        return this.value as Context
    }
    /**
     * Returns null when the id is absent.
     */
    public fun remove(id: SearchFilterMapper): PickupPointRepositoryAlias? {
        val map: MutableMap<SearchFilterMapper, PickupPointRepositoryAlias> = this.value as LinkedHashMap<SearchFilterMapper, PickupPointRepositoryAlias>
        return map.remove(id)
    }
    /**
     * Matching entries are first copied into a separate map and only then removed. Removing them
     * from the original map while iterating over its entries would throw
     * ConcurrentModificationException. The result keeps insertion order and is empty when nothing
     * matches.
     */
    public fun removeByWorkSpecId(workSpecId: String): List<PickupPointRepositoryAlias> {
        val map: MutableMap<SearchFilterMapper, PickupPointRepositoryAlias> = this.value as LinkedHashMap<SearchFilterMapper, PickupPointRepositoryAlias>
        val spec: LinkedHashMap<SearchFilterMapper, PickupPointRepositoryAlias> = linkedMapOf<SearchFilterMapper, PickupPointRepositoryAlias>()
        val iterator: Iterator<Map.Entry<SearchFilterMapper, PickupPointRepositoryAlias>> = map.entries.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            } else {
                val entry: Map.Entry<SearchFilterMapper, PickupPointRepositoryAlias> = iterator.next()
                if ((entry.key.workSpecId == workSpecId)) {
                    spec[entry.key] = entry.value
                }
            }
        }
        for (item in spec.keys.iterator()) {
            map.remove(item)
        }
        return spec.values.toList()
    }
    /**
     * Creates and stores a new alias for a spec that has none. Repeated calls with an equal spec
     * then return the same instance.
     */
    public fun getOrCreate(spec: SearchFilterMapper): PickupPointRepositoryAlias {
        val map: LinkedHashMap<SearchFilterMapper, PickupPointRepositoryAlias> = this.value as LinkedHashMap<SearchFilterMapper, PickupPointRepositoryAlias>
        var value: PickupPointRepositoryAlias? = map.get(spec)
        if (value == null) {
            val token: PickupPointRepositoryAlias = PickupPointRepositoryAlias(spec)
            map.put(spec, token)
            value = token
        }
        return value
    }
    /**
     * The exception is checked before cancellation, so a failed task resumes the continuation with
     * failure even if it is also marked canceled. Cancellation only applies when there is no
     * exception.
     */
    override fun onComplete(task: TaskResult) {
        val e: Exception? = task.exception
        val continuation: TaskContinuation<Any?> = this.value as TaskContinuation<Any?>
        if ((e == null)) {
            if (task.isCanceled) {
                continuation.cancel(null)
                return
            }
            continuation.resumeWith(Result.success(task.result))
            return
        }
        continuation.resumeWith(Result.failure(e))
    }
    /**
     * Each call wraps a newly built object in a new InstanceSupplier.
     */
    override fun get(): Any {
        val measurement: d9_2 = d9_2((this.value as t7_2).b)
        return InstanceSupplier(measurement)
    }
    /**
     * Null input is ignored. For any non-null text, fragment.b.d(null) runs whether or not the
     * text was passed to A1.
     */
    override fun onChanged(input: Any?) {
        var charSequence: CharSequence? = input as CharSequence?
        if ((charSequence != null)) {
            val fragment: e_2 = this.value as e_2
            if (fragment.h1()) {
                fragment.A1(charSequence)
            }
            fragment.b.d(null)
        }
    }
    @Throws(RemoteException::class)
    override fun accept(request: Any?, any: Any?) {
        // The value must be a CurrentLocationParams holding the request settings, and the
        // Completer receives the location or the failure.
        val handler: CurrentLocationParams = this.value as CurrentLocationParams
        val api: ClientApi = request as ClientApi
        val source: Completer<Any?> = any as Completer<Any?>
        val locationApi = CurrentLocationClient.API
        // When the service supports the current-location feature, the call goes straight to the
        // service and no request builder is used.
        if (api.hasFeature(Features.currentLocation)) {
            val client: ClientApiImpl = api.getService() as ClientApiImpl
            client.getCurrentLocation(handler, Wrapper(source))
        } else {
            // Otherwise the location is obtained through a one-off update request. The listener
            // and callback share the same Completer, so updates delivered to the listener can
            // complete it.
            val callback: Callback = Callback(api, source)
            val holder: Holder<Callback> = Holder(callback)
            val listener: Listener = Listener(holder, source)
            val task: Completer<Any?> = Completer<Any?>()
            val requestedPriority: Int = handler.priority
            // The builder is reset to fixed defaults. Each setting from the handler is then
            // validated before it replaces the matching default.
            val priority: LocationRequest.a_2 = LocationRequest.a_2()
            ObjectUtils.validatePriority(requestedPriority)
            priority.a = requestedPriority
            priority.b = 0L
            priority.d = 0L
            priority.e = 9223372036854775807L
            priority.f = 2147483647
            priority.g = 0.0f
            priority.h = true
            priority.i = -1L
            priority.j = 0
            priority.k = 0
            priority.l = null
            priority.m = false
            priority.n = null
            priority.o = null
            priority.c = 0L
            val working: Long = handler.durationMillis
            // A duration of 0 or below is rejected through checkArgument.
            Checks.checkArgument("durationMillis must be greater than 0", working > 0L)
            priority.e = working
            val granularity: Int = handler.granularity
            val x0: Int
            val valid: Boolean
            // Only granularity 0, 1 or 2 is accepted. For example, 3 makes valid false and throws
            // IllegalArgumentException with the message "granularity 3 must be a
            // Granularity.GRANULARITY_* constant".
            if (granularity != 0 && granularity != 1) {
                if ((granularity != 2)) {
                    x0 = granularity
                    valid = false
                } else {
                    x0 = 2
                    valid = true
                }
            } else {
                x0 = granularity
                valid = true
            }
            if (!valid) {
                throw IllegalArgumentException(String.format("granularity %d must be a Granularity.GRANULARITY_* constant", x0))
            }
            priority.j = granularity
            val maxUpdateAge: Long = handler.maxUpdateAgeMillis
            // Since -1 is also checked separately, only values below -1 are rejected.
            Checks.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAge == -1L || maxUpdateAge >= 0L)
            priority.i = maxUpdateAge
            priority.m = handler.bypass
            priority.b(handler.throttleBehavior)
            priority.h = true
            val moduleId: String? = handler.moduleId
            // The module id is copied only on SDK levels below 30. On level 30 and above it stays
            // null.
            if (Build.VERSION.SDK_INT < 30) {
                priority.l = moduleId
            }
            priority.n = handler.workSource
            api.requestUpdates(listener, priority.a(), task)
            // A failed request task sets its exception on the same Completer through
            // ClientCallback.onComplete.
            task.task.addCompletionListener(ClientCallback(source))
        }
    }
}
