/*
 * Loads one credit-control check when the first view attaches and turns it into a flat list of
 * GenericValueItem rows. The rows are an optional alert, the two installment sums, and, for each
 * account, a block of status and payment rows. The integer given to each GenericValueItem picks
 * the row kind: 4 alert, 2 sum, 3 account header, 1 status or payment, 101 a row with no data.
 * Failures become an error message on the view. Apart from its constructor dependencies, the
 * presenter keeps no state.
 */
package com.evrevex.mobileagent.ui.feature.credit_control

import com.evrevex.mobileagent.presenter.BasePresenter
import app.ui.DisplayFormats
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.credit.CreditControlModel
import bolts.Task
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.credit.CreditControlInteractor
import app.credit.CreditControlParams
import app.credit.CreditControlView
import app.credit.StatusFormatter
import moxy.InjectViewState
import app.ui.ErrorMessageResolver

@InjectViewState
class CreditControlPresenter(
    val params: CreditControlParams,
    val interactor: CreditControlInteractor,
    val creditControlDataMapper: StatusFormatter,
    val errorMessageFactory: ErrorMessageResolver
) : BasePresenter<CreditControlView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // There is no matching hideProgress on success. The view's showModel switches the LCE to
        // content or empty instead.
        viewState.showProgress()
        // The continuation runs on the UI thread so it can use viewState. The null argument means
        // no cancellation token.
        interactor.loadCreditControl(params).continueWith(::showCreditControl, bolts.Task.UI_THREAD_EXECUTOR, null)
    }

    /** The checked credit control: the limits, each account's blocks and payment, or the error. */
    fun showCreditControl(task: Task<ControlIndicatorInfo>) {
        val isFaulted = task.isFaulted()
        val presenter = this
        if (!isFaulted) {
            val viewState = presenter.viewState
            val response = task.getResult() as ControlIndicatorInfo
            val formatter = presenter.creditControlDataMapper
            val items = ArrayList<GenericValueItem<Any>>()
            // The alert gets level 1 when resultType is Success and level 2 otherwise, so a server
            // message shows even on success.
            if (JsonStringUtils.isNotEmpty(response.errorMessage)) {
                items.add(GenericValueItem(4, AlertItemHolder.AlertModel(
                    response.errorMessage,
                    if (response.resultType === ControlIndicatorDirectory.ItemType.Success) 1 else 2,
                    false
                )))
            }

            val emptyValue = formatter.emptyText
            // Sums arrive in kopecks and are formatted from the long value. A null sum shows the
            // formatter's emptyText instead.
            val maxInstallmentSum =
                if (response.maxInstallmentSum != null) DisplayFormats.formatKopecksLong(response.maxInstallmentSum!!.toLong()) else emptyValue
            val context = formatter.context
            items.add(GenericValueItem(2, ViewUtils.labeledColoredText(context, 2131821180, maxInstallmentSum, 2131100021)))

            val allowInstallmentSum =
                if (response.allowInstallmentSum != null) DisplayFormats.formatKopecksLong(response.allowInstallmentSum!!.toLong()) else emptyValue
            items.add(GenericValueItem(2, ViewUtils.labeledSpannable(context, context.getString(2131821088), allowInstallmentSum, 2131100021)))

            // A null account list counts as empty, which leaves only the alert and the two sum
            // rows.
            for (account in response.controlIndicatorAccount ?: emptyList()) {
                // Each account block opens with a data-less row, then a header row built from the
                // account number.
                items.add(GenericValueItem(101, null))
                items.add(GenericValueItem(3, String.format("\u041b\u0421 %s", account.account)))
                items.add(GenericValueItem(1, formatter.buildStatus(2131821159, account.hasFinBlock)))
                items.add(GenericValueItem(1, formatter.buildStatus(2131821242, account.hasStartPayment)))
                items.add(GenericValueItem(1, formatter.buildStatus(2131821241, account.hasSocialINet)))
                items.add(GenericValueItem(1, formatter.buildStatus(2131821223, account.hasSelfBlock)))

                val hasService = account.hasService
                // The flag is inverted before formatting: true becomes false and false becomes
                // true, while null stays null so the formatter still gets the unknown case.
                items.add(GenericValueItem(1, formatter.buildStatus(2131821181, if (hasService != null) !hasService else null)))

                val recommendedPayment =
                    if (account.recommendedPaymentSum != null) DisplayFormats.formatKopecksLong(account.recommendedPaymentSum!!.toLong()) else emptyValue
                items.add(GenericValueItem(1, ViewUtils.labeledSpannable(context, context.getString(2131821215), recommendedPayment, 2131100026)))
            }
            // The model title comes from the response's directory item name.
            val itemName = response.controlIndicatorDirectory.itemName
            viewState.showModel(CreditControlModel(itemName, items))
        } else {
            // On failure, progress is hidden here because showModel, which would otherwise replace
            // it, is never called.
            presenter.viewState.hideProgress()
            val viewState = presenter.viewState
            val errorText = presenter.errorMessageFactory.create(task.getError())
            viewState.showError(errorText)
        }
    }

    /**
     * The fragment passes in the params and the source it picked by config.
     */
    interface Factory {
        fun create(params: CreditControlParams, interactor: CreditControlInteractor): CreditControlPresenter
    }
}
