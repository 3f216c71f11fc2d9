/*
 * Declares the screen commands a personal-data presenter can issue. By the interface annotation,
 * only the latest call of each method is kept for replay on reattach. Methods marked one-shot,
 * such as the document-type choice, error messages and back navigation, run a single time.
 */
package app.personaldata;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.PersonalData;

import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface PersonalDataView extends MvpView {

    @OneExecution
    void showDocumentType(ArrayList<Item> data, int selected);

    void showData(PersonalData model, boolean passportRequired, boolean editable, boolean fullNameEditable);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void navigateBack();
}
