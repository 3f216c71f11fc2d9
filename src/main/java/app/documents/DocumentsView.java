/*
 * Declares the calls the documents presenter can make on its screen. By the class-wide
 * AddToEndSingle default each call's latest instance is kept for replay when a view attaches,
 * while OneExecution methods such as edit launches, pickers, error messages and navigation run
 * once and are not replayed.
 */
package app.documents;

import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface DocumentsView extends MvpView {

    @OneExecution
    void launchDocumentSheetsEdit(String text);

    @OneExecution
    void launchDocumentDescriptionEdit(String text);

    void showLoading();

    void showData(DocumentsViewModel data);

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    @OneExecution
    void showDocumentTypePicker(ArrayList<Item> documentTypes, boolean[] checked);

    @OneExecution
    void navigateBack();
}
