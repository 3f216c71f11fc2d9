/*
 * Handles check toggles in the category list. It marks the adapter row, finds the tree node with
 * the row's id under presenter.rootCategories and adds or removes that id in
 * presenter.selectedCategoryIds. It then rebuilds the flat list and pushes it to the view with the
 * current query. The presenter also uses that set to decide which nodes are expanded, so checking
 * a node reveals its children.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search

import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemSelectionListener
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.ui.adapter.holder.DropDownTitleCardViewHolder
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.util.CategoryTreeNode as CategoryNode
import app.ui.adapters.CategoryAdapter
import extensions.traverse

class CategoryCheckListener(val adapterHolder: CategoryAdapter)
    : ItemSelectionListener {

    override fun onSelectionChanged(position: Int, isChecked: Boolean) {
        val rootListener = adapterHolder.categoryListener
        // With no listener or NO_POSITION nothing changes, not even the row's selected flag.
        if (rootListener != null && position != RecyclerView.NO_POSITION) {
            adapterHolder.items[position].selected = isChecked
            val subCategory = (adapterHolder.items[position] as GenericValueItem).value as DropDownTitleCardViewHolder.Model
            val fragment = rootListener.outer
            val presenter = fragment.presenter
            val selectedSubcategoryId = subCategory.id.toInt()
            // Поиск узла с выбранным идентификатором в дереве категорий
            val r = presenter.rootCategories?.let { roots ->
                val matcher = { node: CategoryNode<DeviceCategory> -> node.category.id == selectedSubcategoryId }
                // Each root's whole subtree is walked and the last match in it is kept; the first
                // root that yields a match wins. A null rootCategories gives a null r.
                roots.firstNotNullOfOrNull { root ->
                    var found: CategoryNode<DeviceCategory>? = null
                    traverse(root) { node -> if (matcher(node)) found = node }
                    found
                }
            }
            // Измение статуса в соответствии с полученным узлом данных дерева
            if (r != null) {
                val id = r.category.id!!
                if (isChecked) presenter.selectedCategoryIds.add(id)
                else presenter.selectedCategoryIds.remove(id)
                // rootCategories is non-null here because r was found in it.
                fragment.presenter.viewState.showData(
                        fragment.presenter.searchQuery,
                        fragment.presenter.buildCategoryItems(fragment.presenter.rootCategories!!))
            }
        }
    }
}
