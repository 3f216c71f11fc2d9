package extensions

import com.evrevex.mobileagent.util.CategoryTreeNode

/** Visits the node and then each of its descendants, depth first (pre-order). */
fun <T> traverse(node: CategoryTreeNode<T>, visit: (CategoryTreeNode<T>) -> Unit) {
    visit(node)
    node.items.forEach { traverse(it, visit) }
}
