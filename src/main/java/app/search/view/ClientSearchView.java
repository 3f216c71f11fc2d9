/*
 * Client search screen contract; by default Moxy keeps the latest call of each method for replay,
 * while error messages and results are delivered only once.
 */
package app.search.view;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ClientSearchView extends MvpView
{
    public void showLoading();
    public void showData(List<Item> data);
    public void showError();
    @OneExecution 
    public void showErrorMessage(final String description);
    @OneExecution
    public void setResult(final Serializable result);
}
