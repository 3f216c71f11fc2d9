/*
 * Builds controllers from the shared trackers and merges the flows of those that apply to one work
 * spec into a single constraints state. Battery, storage and device-state controllers are always
 * created first; how network constraints are handled depends on the API level. track combines only
 * the relevant flows, so any unmet state decides the result, and it drops repeated equal results.
 */
package app.constraints

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import app.constraints.controllers.BatteryNotLowController
import app.constraints.controllers.ConstraintController
import app.constraints.controllers.DeviceStateController
import app.constraints.controllers.NetworkConnectedController
import app.constraints.controllers.NetworkMeteredController
import app.constraints.controllers.NetworkNotRoamingController
import app.constraints.controllers.NetworkUnmeteredController
import app.constraints.controllers.StorageNotLowController
import app.database.query.WorkSpec
import app.tracking.Trackers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class WorkConstraintsTracker constructor(trackers: Trackers) {
    /**
     * A public mutable list: init appends the network controllers after these three, so list order
     * puts them last.
     */
    val controllers =
        arrayListOf<ConstraintController>(
            BatteryNotLowController(trackers.batteryNotLowTracker),
            StorageNotLowController(trackers.storageNotLowTracker),
            DeviceStateController(trackers.deviceStateTracker)
        )

    init {
        // From API 28 (P) on, one controller built on the system ConnectivityManager covers
        // network constraints; below it, four controllers share one network state tracker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            controllers.add(
                NetworkCallbackController(
                    trackers.trackerContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE
                    ) as ConnectivityManager
                )
            )
        } else {
            // The !! throws NullPointerException if Trackers has no network state tracker on a
            // pre-P device.
            val networkStateTracker = trackers.networkStateTracker!!
            controllers.addAll(
                listOf(
                    NetworkMeteredController(networkStateTracker),
                    NetworkConnectedController(networkStateTracker),
                    NetworkUnmeteredController(networkStateTracker),
                    NetworkNotRoamingController(networkStateTracker)
                )
            )
        }
    }

    /**
     * For example, a spec with only a battery constraint gives a single flow, so the result
     * mirrors that controller; distinctUntilChanged then keeps collectors from being re-notified
     * while the combined state stays equal.
     */
    fun track(spec: WorkSpec): Flow<ConstraintsState> {
        val flows = controllers.filter { it.isConstrained(spec) }
            .map { it.track(spec.constraints) }
        // The first state that is not ConstraintsMet wins; met only when all are met
        return combine(flows) { states ->
            states.find { it != ConstraintsState.ConstraintsMet }
                ?: ConstraintsState.ConstraintsMet
        }.distinctUntilChanged()
    }
}
