package widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The title, subtitle, icon and error views of a dialog's header, looked up together.
 */
class TitleIconViews(
    val title: TextView,
    val subtitle: TextView,
    val icon: ImageView,
    val error: View
)
