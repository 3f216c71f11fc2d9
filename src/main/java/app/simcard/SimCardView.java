/*
 * Moxy view contract for the SIM card screen. Navigation, editor launches, dialogs and transient
 * messages are one-execution commands, while showData, showLoading and showError fall under the
 * interface-wide add-to-end-single default and are replayed to a re-attached view.
 */
package app.simcard;

import app.dialog.AlertDialogFragment;
import simsearch.SearchType;
import app.tariffs.TariffViewModel;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.SimCard;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SimCardView extends MvpView {

    @OneExecution
    void launchSearch(SearchType type, SimCard simCard);

    @OneExecution
    void launchGsmPhoneSerialNumberEdit(String value);

    @OneExecution
    void launchUsbModemSerialNumberEdit(String value);

    @OneExecution
    void launchTariffs(SimCard card);

    @OneExecution
    void launchGsmPhoneModelEdit(String value);

    /**
     * Has no annotation of its own, so the latest tariff model is replayed after the view
     * re-attaches.
     */
    void showData(TariffViewModel model);

    @OneExecution
    void showDeleteConfirmation(String message);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorText(String text);

    @OneExecution
    void showMessage(Message message);

    @OneExecution
    void launchUsbModemModelEdit(String value);

    @OneExecution
    void showDialog(AlertDialogFragment.Builder builder);

    /**
     * Pairs a loading text with a visibility flag in a single one-execution call.
     */
    @OneExecution
    void showCommonLoading(String loading, boolean visible);

    @OneExecution
    void navigateBack();

    @OneExecution
    void launchGsmPhoneServiceEdit(String id);
}
