/*
 * Marks its EquipmentSearchHolder as collapsed and no longer animating once the hide animation
 * finishes.
 */
package app.ui.holders

import android.view.View
import app.animation.ViewAnimationListener

internal class HideAnimationListener(
        val host: EquipmentSearchHolder
) : ViewAnimationListener(4) {
    override fun onAnimationEnd(view: View) {
        host.apply {
            animating = false
            expanded = false
        }
    }
}
