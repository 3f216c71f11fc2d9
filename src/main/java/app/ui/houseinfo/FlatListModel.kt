package app.ui.houseinfo

/** A house's flat rows (GenericValueItem: 1 a flat, 2 a section title) and where the list starts. */
data class FlatListModel(val items: List<Any>, val queryFlat: Int, val position: Int)
