package app.presenter.factories

/**
 * The screen's rows, with a flag telling whether the action bar (the start) shows.
 */
class ItemsPage(@JvmField val items: ArrayList<app.ui.item.GenericValueItem<*>>, @JvmField val showActionBar: Boolean)
