/*
 * Declares the commands a presenter sends to a client search screen through Moxy view state. By
 * default each command is stored and replayed to a re-attached view, and a later call to the same
 * method replaces the earlier one. Methods marked OneExecution run once and are not replayed. So
 * starting a search, listing items, not-found results, errors, parameter searches and addresses
 * are not repeated after the view is recreated.
 */
package app.clientsearch2

import com.evrevex.mobileagent.io.model.Address
import com.evrevex.mobileagent.io.model.ClientSearchParams
import com.evrevex.mobileagent.io.model.Item
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod
import app.clientsearch.ClientSearchData
import app.clientsearch.ClientSearchViewModel
import search.SearchType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface ClientSearchView : MvpView {

    fun showProgress()

    fun hideProgress()

    @OneExecution
    fun startSearch(query: String?, method: ClientSearchMethod)

    @OneExecution
    fun showItems(items: List<Item>)

    @OneExecution
    fun showNotFound()

    fun showViewModel(viewModel: ClientSearchViewModel)

    fun showClient(client: ClientSearchData)

    fun showLoading()

    fun hideLoading()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun searchByParams(params: ClientSearchParams)

    @OneExecution
    fun showAddress(address: Address?, searchType: SearchType?)
}
