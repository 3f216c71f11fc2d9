/*
 * Snapshot of the house card screen: the card, device location and worker, all absent by default,
 * plus two checkbox flags that start false.
 */
package app.routelist.housecard

import android.location.Location
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class HouseCardDetailsState(
    val houseCard: HouseCard? = null,
    val currentLocation: Location? = null,
    val user: WorkerInfo? = null,
    val isHouseWorkFlatChecked: Boolean = false,
    val isHouseWorkAdChecked: Boolean = false
)
