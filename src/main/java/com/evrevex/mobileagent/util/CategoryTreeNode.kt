package com.evrevex.mobileagent.util

/**
 * A node of the type picker's category tree (EquipmentCategoriesPresenter): its category, its
 * children and its parent (`next`, null at a root). `CategoryNode` is another version's node
 * (nullable category, items of T) that the comparators read.
 */
class CategoryTreeNode<T>(val category: T, val items: ArrayList<CategoryTreeNode<T>>) {
    var next: CategoryTreeNode<T>? = null
}
