/*
 * Limits selection changes to real rows: a position or key passes only if it is not NO_POSITION
 * and is below the adapter's current item count.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import androidx.recyclerview.widget.RecyclerView

class TemplatesSelectionRule
constructor(keyProvider: TemplatesAdapter.KeyProvider,
            private val fragment: TemplatesFragment) : TemplatesAdapter.NoSelectionPredicate() {

    override fun canSetStateAtPosition(position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && position < fragment.adapter.items.size
    }

    // The key is converted to Int and checked like a position; for example, key 3 with two items
    // is refused.
    override fun canSetStateForKey(key: Long): Boolean {
        // Keys are compared as item positions
        val position = key.toInt()
        return position != RecyclerView.NO_POSITION
                && position < fragment.adapter.items.size
    }
}
