/*
 * Supplies a view outline as a rounded rectangle across the view's width and height, whose radius
 * and top edge follow a mutable RoundMode.
 */
package app.rounding

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundOutlineProvider(
        private val radius: Float,
        var roundMode: RoundMode
) : ViewOutlineProvider() {

    constructor() : this(0f, RoundMode.NONE)

    override fun getOutline(view: View, outline: Outline) {
        var top = 0
        var bottom = 0

        // TOP and BOTTOM start the rectangle radius pixels above the view, e.g. radius 16.7 gives
        // top -16, putting its top corners outside the view.
        top -= when (roundMode) {
            RoundMode.NONE -> 0
            RoundMode.TOP -> (if (roundMode === RoundMode.NONE) 0.0f else radius).toInt()
            RoundMode.SIDES -> 0
            RoundMode.BOTTOM -> (if (roundMode === RoundMode.NONE) 0.0f else radius).toInt()
        }

        val right = view.width

        bottom += view.height

        bottom += when (roundMode) {
            RoundMode.NONE -> 0
            RoundMode.TOP -> 0
            RoundMode.SIDES -> 0
            RoundMode.BOTTOM -> 0
        }
        outline.setRoundRect(0, top, right, bottom, if (roundMode === RoundMode.NONE) 0.0f else radius)
    }
}
