package houseworkmvp

import com.evrevex.mobileagent.ui.adapter.item.TypedItem

/** The house work screen's rows: the house's title and one action row for each work. */
class HouseWorkViewState(val items: List<TypedItem<*>>)
