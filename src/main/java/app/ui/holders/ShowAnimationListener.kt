/*
 * Marks its EquipmentSearchHolder as expanded and no longer animating once the show animation
 * finishes.
 */
package app.ui.holders

import android.view.View
import app.animation.ViewAnimationListener

internal class ShowAnimationListener(
        val host: EquipmentSearchHolder
) : ViewAnimationListener(4) {
    override fun onAnimationEnd(view: View) {
        host.apply {
            animating = false
            expanded = true
        }
    }
}
