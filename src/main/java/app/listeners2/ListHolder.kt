/*
 * Keeps a group's title view, content view and item list together for a RecyclerView row.
 */
package app.listeners2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ListHolder(
    group: ViewGroup,
    val titleView: View,
    val contentView: View,
    val items: ArrayList<*>,
) : RecyclerView.ViewHolder(group)
