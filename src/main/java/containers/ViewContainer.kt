package containers

import android.view.View

/** Holds the view of one calendar cell; a binder finds its children once. */
open class ViewContainer(val view: View)
