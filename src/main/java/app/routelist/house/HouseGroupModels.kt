package app.routelist.house

import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.routelist.FlatStatus
import com.evrevex.mobileagent.io.model.routelist.HouseService
import com.evrevex.mobileagent.io.model.routelist.Status

/** The house group screen's header: the group's flat work status and its name. */
data class HouseGroupInfoModel(val status: Status?, val name: String?)

/** The house group screen's list: its rows, the group's position and the scroll offset. */
data class HouseListModel(val items: List<GenericValueItem<*>>, val groupPosition: Int, val offset: Int)

/** One house row of a group: its first flat's status, services and recommendation. */
class HouseModel(
    @JvmField val houseId: String,
    @JvmField val address: String,
    @JvmField val status: FlatStatus,
    @JvmField val services: List<HouseService>,
    @JvmField val recommendation: String?,
    @JvmField val isLoading: Boolean
)

/** The house group screen's filter (only the default: every house). */
class HouseGroupInfoFilter {
    companion object {
        @JvmField
        val DEFAULT = HouseGroupInfoFilter()
    }
}
