/*
 * Builds a fixed help list of two action items, a learning portal entry and a hotline entry, each
 * with a label, a contact string and an icon. It sends the list to the view once, on first attach.
 */
package com.evrevex.mobileagent.ui.feature.help

import app.help.HelpView
import app.ui2.ActionItem
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import java.util.ArrayList

@InjectViewState
class HelpPresenter : BasePresenter<HelpView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val items = ArrayList<GenericValueItem<*>>()
        items += GenericValueItem<ActionItem>(
            0,
            ActionItem("Обучающий портал", "learning.portal.example", com.evrevex.mobileagent.R.drawable.ic_university),
            1
        )
        // Built apart from its wrapper so that its sortOrder can be set before it is wrapped.
        val hotlineItem = ActionItem(
            "Горячая Линия",
            "hotline@support.example",
            com.evrevex.mobileagent.R.drawable.ic_circle_exclamation
        )
        // drawable resource id
        hotlineItem.sortOrder = 2131230942
        items += GenericValueItem(
                0,
                hotlineItem,
                *intArrayOf(2)
        )

        viewState.showItems(items as List<GenericValueItem<Any>>)
    }

}
