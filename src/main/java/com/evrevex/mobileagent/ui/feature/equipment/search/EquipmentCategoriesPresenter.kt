/*
 * Loads device categories through SearchController, links them into a tree by parent id and
 * flattens the tree into list items for the view. search sets the query and shows loading. Its
 * UI-thread continuation then either reports the failure or rebuilds categories, rootCategories
 * and selectedCategoryIds, and then calls showData. selectedCategoryIds is both the checked state
 * and the expansion state: flattenTree shows a child only when its parent's id is in the set. The
 * listeners change that set and call buildCategoryItems again, so that call depends on search
 * having filled rootCategories.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.adapter.holder.DropDownTitleCardViewHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.util.CategoryTreeNode as CategoryNode
import equipment.EquipmentCategoriesView
import app.ui.ErrorMessageResolver
import extensions.traverse
import app.order2.SearchController
import app.order2.SearchSource
import moxy.InjectViewState
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

@InjectViewState
class EquipmentCategoriesPresenter(searchProvider: SearchSource<DeviceCategory>,
                                   val interactor: SearchController<DeviceCategory>,
                                   val errorMessageFactory: ErrorMessageResolver) : BasePresenter<EquipmentCategoriesView>() {
    var searchQuery = ""
    val selectedCategoryIds = LinkedHashSet<Int>()
    var categories: List<DeviceCategory>? = null
    var rootCategories: ArrayList<CategoryNode<DeviceCategory>>? = null

    init {
        interactor.source = searchProvider
        interactor.debounceMillis = 0
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The initial empty query leaves the selection empty, so only root categories are shown at
        // first.
        search("")
    }

    fun search(search: String) {
        searchQuery = search
        viewState.showLoading()
        interactor.searchWithDebounce(search).continueWith(Continuation<List<DeviceCategory>, Any?> {
            // Throwing CancellationException makes the continuation task cancelled; the view is
            // not updated and keeps its loading state.
            if (it.isCancelled()) {
                throw CancellationException()
            }
            if (it.isFaulted()) {
                viewState.showFailure()
                viewState.showMessage(errorMessageFactory.create(it.getError()))
            } else {
                categories = it.getResult()
                val rawData = categories!!.map { CategoryNode(category = it, items = ArrayList()) }

                // On duplicate ids associateBy keeps the last node, so earlier duplicates can
                // never become roots.
                val idMap = rawData.associateBy { it.category.id }
                rawData.forEach { node ->
                    val parentId = node.category.parent
                    // A node whose parent id is absent from the result becomes a root; for
                    // example, child 5 with parent 2 returned without 2 is listed at top level.
                    if (parentId != null) {
                        val parent = idMap[parentId]
                        if (parent != null) {
                            parent.items.add(node)
                            node.next = parent
                        }
                    }
                }

                // The same name ordering is applied to the roots and to every child list.
                val categoryOrder = compareBy<CategoryNode<DeviceCategory>> { it.category.name }
                rootCategories = idMap.values
                        .filterTo(ArrayList()) { it.next == null }
                        .apply { sortWith(categoryOrder) }
                rootCategories!!.forEach { root -> traverse(root) { node -> node.items.sortWith(categoryOrder) } }

                selectedCategoryIds.clear()
                // A non-empty query selects every returned id, which expands all nodes so that
                // each match is visible.
                if (search.isNotEmpty()) {
                    selectedCategoryIds.addAll(categories!!.filter { it.id != null }.map { it.id!! })
                }
                viewState.showData(search, buildCategoryItems(rootCategories!!))
            }
            null
        }, Task.UI_THREAD_EXECUTOR, null)
    }

    fun buildCategoryItems(rootCategories: ArrayList<CategoryNode<DeviceCategory>>): ArrayList<BaseItem> {
        val result = ArrayList<BaseItem>()
        // Получить плоский список узлов дерева
        val flatten = rootCategories.fold(ArrayList<CategoryNode<DeviceCategory>>()) { acc, root ->
            flattenTree(root, acc); acc
        }
        // Заполнить данные для адаптера
        flatten.forEach { item ->
            // глубина узла — число его предков
            var depth = 0
            // Counts ancestors through next links: a root has depth 0 and a grandchild has depth
            // 2.
            var tail = item.next
            while (tail != null) {
                ++depth
                tail = tail.next
            }
            val search = DropDownTitleCardViewHolder.Model(
                    item.category.id.toString(),
                    item.category.name,
                    item.category.parent != null,
                    item.items.isNotEmpty(),
                    depth)
            result.add(GenericValueItem(1, search).apply {
                this.selected = selectedCategoryIds.contains(item.category.id)
            })
        }
        return result
    }

    /**
     * Pre-order walk that skips a hidden node's whole subtree. For A(1)→B(2)→C(3) with the set
     * {1}, it yields A and B, and C is hidden because 2 is not in the set.
     */
    fun flattenTree(node: CategoryNode<DeviceCategory>, result: ArrayList<CategoryNode<DeviceCategory>>): Unit = if (
    // узел показывается, если он корневой или его родитель раскрыт
    node.next == null || selectedCategoryIds.any { it == node.category.parent }
    ) {
        result.add(node)
        node.items.forEach { this.flattenTree(it, result) }
    } else
        Unit

    interface PresenterFactory {
        fun create(searchProvider: SearchSource<DeviceCategory>): EquipmentCategoriesPresenter
    }

}
