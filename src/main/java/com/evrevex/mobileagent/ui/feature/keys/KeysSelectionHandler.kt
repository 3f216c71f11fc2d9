/*
 * Decides which rows of the keys list may be selected. Both checks treat the tracker's value as an
 * adapter position and test the item at that position.
 */
package com.evrevex.mobileagent.ui.feature.keys

import androidx.recyclerview.widget.RecyclerView
import app.ui.item.GenericValueItem

class KeysSelectionHandler(keyProvider: KeysAdapter.KeyItemKeyProvider, private val fragment: KeysFragment)
    : KeysAdapter.KeySelectionPredicate<Long>() {

    override fun canSetStateAtPosition(position: Int): Boolean {
        return isSelectableAt(position)
    }

    override fun canSetStateForKey(key: Long): Boolean {
        return isSelectableAt(key.toInt())
    }

    /**
     * Rejects NO_POSITION, positions past the end of adapter.items, and items whose
     * containsId(100) is true; for example, position 5 in a four-item list is not selectable.
     */
    fun isSelectableAt(position: Int): Boolean {
        if (position != RecyclerView.NO_POSITION) {
            val adapter = fragment.adapter
            if (position < adapter.items.size) {
                return !(adapter.items[position] as GenericValueItem<*>).containsId(100)
            }
        }
        return false
    }

}
