package app.presenter.factories

/**
 * One page of items, with a flag telling whether another page follows.
 */
class ItemsPage(@JvmField val items: ArrayList<Any>, @JvmField val hasNext: Boolean)
