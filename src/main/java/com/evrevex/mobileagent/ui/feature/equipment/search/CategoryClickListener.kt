/*
 * On a tap, takes the row model's id, finds the DeviceCategory with that id in
 * presenter.categories and hands it to the view as the chosen result. Unlike the check listener,
 * it leaves the selection set alone. If categories is null or holds no match, nothing happens.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search

import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import android.view.View
import com.evrevex.mobileagent.ui.adapter.holder.DropDownTitleCardViewHolder
import app.ui.item.GenericValueItem
import app.ui.adapters.CategoryAdapter

class CategoryClickListener(val adapterHolder: CategoryAdapter)
    : ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        val rootListener = adapterHolder.categoryListener
        if (rootListener != null && position != RecyclerView.NO_POSITION) {
            val categoryItem = adapterHolder.items[position] as GenericValueItem
            val categorySearchModel = categoryItem.value as DropDownTitleCardViewHolder.Model
            val fragment = rootListener.outer
            val presenter = fragment.presenter
            val selectedCategoryId = categorySearchModel.id.toInt()
            presenter.categories?.find { selectedCategoryId == it.id }?.let { selectedCategory ->
                // Передача выбранной категории в родительский обработчик
                presenter.viewState.setResult(selectedCategory)
            }
        }
    }
}
