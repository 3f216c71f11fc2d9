/*
 * Passes a click on a note row's button to the view, which is asked to add a calendar event for
 * that row's note together with the presenter's draft note. A click without an adapter position,
 * with no listener set, or on any other view does nothing.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info.notes

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import notes.NoteModel
import notes.NotesAdapter
import com.evrevex.mobileagent.R

class NoteClickListener(val adapter: NotesAdapter) : ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        if (position != RecyclerView.NO_POSITION) {
            adapter.listener?.run {
                when (view.id) {
                    R.id.button -> {
                        val model = adapter.items[position].value as NoteModel
                        presenter.viewState.addCalendarEvent(presenter.draftNote, model)
                    }
                }
            }
        }
    }

}
