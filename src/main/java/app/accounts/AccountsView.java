/*
 * Moxy view contract for the accounts screen, where commands default to add-to-end-single replay
 * and setResult2 is delivered once.
 */
package app.accounts;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.TechCapability;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface AccountsView extends MvpView {

    void showLoading();

    void showError();

    void showData(List<GenericValueItem> data);

    /**
     * This overrides the interface-wide default, so a re-attached view does not receive the
     * account again.
     */
    @OneExecution
    void setResult2(TechCapability.AccountSbsInfo account);
}
