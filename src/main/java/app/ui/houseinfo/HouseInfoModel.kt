package app.ui.houseinfo

import com.evrevex.mobileagent.io.model.charts.BarModel
import com.evrevex.mobileagent.io.model.routelist.Status

/** The head of a house's screen: the flat work's status, the address, ports, competitors, chart. */
data class HouseInfoModel(
    val status: Status,
    val address: String,
    val portsTotal: String,
    val portsFree: String,
    val competitorsNumber: String,
    val hasCompetitors: Boolean,
    val bars: List<BarModel>,
)
