/*
 * Fetches the organisation list, keeps only its take-away organisations and builds a flat,
 * sectioned list of items for the view. onFirstViewAttach starts the asynchronous load, and
 * showOrgs runs on the UI thread to build the items or show a resolved error message.
 */
package com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway

import bolts.Task
import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.ErrorMessageResolver
import app.delivery3.DeliveryOrgsInteractor
import moxy.InjectViewState
import app.takeaway.TakeAwayOrgsView
import app.ui.holders.TwoLineViewHolder
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.OrgType
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.io.model.getName
import com.evrevex.mobileagent.util.ViewUtils

@InjectViewState
class TakeAwayOrgsPresenter(
    private val deliveryOrgsInteractor: DeliveryOrgsInteractor,
    val errorMessageFactory: ErrorMessageResolver,
) : BasePresenter<TakeAwayOrgsView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        // The pickup organisations of the application's region are listed; on failure the
        // continuation on the UI thread shows the error.
        deliveryOrgsInteractor.getOrgsList(true)
            .onSuccess { task -> task.result.takeAwayOrgs }
            .continueWith({ task -> showOrgs(task) }, Task.UI_THREAD_EXECUTOR, null)
    }

    /**
     * Handles the finished task. On success it builds the rows; on a fault it hides loading and
     * then shows the message.
     */
    fun showOrgs(task: Task<out List<TakeAwayOrg>>) {
        val presenter = this
        if (!task.isFaulted) {
            val viewState = presenter.viewState
            val orgs = task.result as List<TakeAwayOrg>
            val items = ArrayList<GenericValueItem<Any>>()
            val orgsByType = orgs.groupBy { it.orgType }
            // Sections always come in this fixed order, EXTERNAL first and then OWN. Organisations
            // of any other OrgType are left out.
            for (orgType in listOf(OrgType.EXTERNAL, OrgType.OWN)) {
                val typeOrgs = orgsByType[orgType]
                if (typeOrgs != null && !typeOrgs.isEmpty()) {
                    // Each non-empty section gets a header item of type 2 holding the type's name,
                    // followed by one type-1 row per organisation. For example, two EXTERNAL
                    // organisations and one OWN give header, row, row, header, row.
                    items.add(GenericValueItem(2, orgType.getName()))
                    // Title and subtitle are parsed as HTML, with address and working hours joined
                    // by a line break. The organisation itself is stored as the row's data.
                    val orgList = typeOrgs.map { org ->
                        GenericValueItem<Any>(
                            1,
                            TwoLineViewHolder.Model(
                                ViewUtils.fromHtml(org.name),
                                ViewUtils.fromHtml(org.address + "<br>" + org.workHours),
                                data = org
                            )
                        )
                    }
                    items.addAll(orgList)
                }
            }
            viewState.showData(items)
        } else {
            presenter.viewState.hideLoading()
            val viewState = presenter.viewState
            val message = presenter.errorMessageFactory.create(task.error)
            viewState.showMessage(message)
        }
    }
}
