/*
 * Contract for the ready-devices screen: showData, showLoading and showErrorText inherit the
 * add-to-end-single default and are restored when a view reattaches, while every other call, such
 * as dialing, opening a URL, dialogs and navigation, is marked to execute once.
 */
package app.ui;

import app.ui.NewApplicationScreen.NewApplicationScreen2;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;

import java.util.List;

import app.credit.CreditControlParams;
import app.dialog.AlertDialogFragment;
import app.list2.ItemState;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface NewAppDevicesReadyView extends MvpView {

    @OneExecution void dial(String number);

    void showData(ItemState item);

    void showLoading();

    @OneExecution void launchUrl(String url);

    @OneExecution void showError(Message message);

    @OneExecution void launchMyApplications();

    @OneExecution void showCommonLoading(boolean isLoading);

    /**
     * Text-only error that persists, unlike showError, which takes a Message and runs once.
     */
    void showErrorText(String message);

    @OneExecution void showDialog(AlertDialogFragment.Builder builder);

    @OneExecution void launchApplicationEdit(NewApplicationScreen2 screen);

    @OneExecution void launchDialSelection(List<Item> items);

    @OneExecution void launchCreditControl(CreditControlParams params);
}
