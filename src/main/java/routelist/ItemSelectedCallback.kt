/*
 * Applies a value picked from a selection list to the route-list map filter. The result's id is
 * turned into a StatusFilter, RadiusFilter or FlatsFilter value with valueOf, and the mode given
 * at construction chooses which one. The presenter's current state is then copied with only that
 * filter field replaced and passed to applyState.
 */
package routelist

import app.navigation.ResultCallback
import app.presenter.RouteListFilter
import app.ui.item.ParcelableItem as SelectableItem
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter

class ItemSelectedCallback(
    private val presenter: RouteListMapPresenter,
    private val mode: SelectionMode
) : ResultCallback {
    override fun onResult(result: Any?) {
        // A result that is not a ParcelableItem, including null, throws here; the smart cast lets
        // result.id be read below.
        result as SelectableItem
        // The id must match a constant name of the filter type for the mode, or valueOf throws.
        val resultId = result.id

        when (mode) {
            SelectionMode.STATUS -> {
                val state = presenter.state
                presenter.applyState(
                    state.copy(
                        filter = state.filter.copy(
                            status = RouteListFilter.StatusFilter.valueOf(
                                resultId
                            )
                        )
                    )
                )
            }
            SelectionMode.RADIUS -> {
                val state = presenter.state
                presenter.applyState(
                    state.copy(
                        filter = state.filter.copy(
                            radius = RouteListFilter.RadiusFilter.valueOf(
                                resultId
                            )
                        )
                    )
                )
            }
            SelectionMode.FLAT_COUNT -> {
                val state = presenter.state
                presenter.applyState(
                    state.copy(
                        filter = state.filter.copy(flats = RouteListFilter.FlatsFilter.valueOf(resultId))
                    )
                )
            }
        }
    }
}
