/*
 * Item decoration that, on each draw, asks a provider for a RoundMode at each visible child's
 * adapter position and applies it through a RoundOutlineProvider, reusing the child's existing one
 * or installing one with clipping on.
 */
package app.rounding

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class RoundedItemDecoration(
    private val radius: Float,
    private val roundModeProvider: RoundModeProvider
) : RecyclerView.ItemDecoration() {

    interface RoundModeProvider {
        fun getRoundMode(parent: RecyclerView, position: Int): RoundMode?
    }

    override fun onDraw(canvas: Canvas, recyclerView: RecyclerView, state: RecyclerView.State) {
        recyclerView.layoutManager ?: return

        for (i in 0 until recyclerView.childCount) {
            val view = recyclerView.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val adapterPosition = recyclerView.getChildAdapterPosition(view)

            if (radius.compareTo(0f) != 0) {
                // A null mode leaves that child's outline unchanged.
                val mode = roundModeProvider.getRoundMode(recyclerView, adapterPosition) ?: continue
                if (view.outlineProvider is RoundOutlineProvider) {
                    (view.outlineProvider as RoundOutlineProvider).roundMode = mode
                    // Changing the mode alone does not redraw, so the outline is recomputed here.
                    view.invalidateOutline()
                } else {
                    view.outlineProvider = RoundOutlineProvider(radius, mode)
                    view.clipToOutline = true
                }
            }
        }
    }
}
