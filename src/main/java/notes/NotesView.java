/*
 * Declares the notes screen's view operations for Moxy. Methods without an annotation inherit
 * @AddToEndSingle, so their latest call is kept and replayed to a re-attached view; @OneExecution
 * methods run once and are not replayed. NotesViewState queues each call as a command.
 */
package notes;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.io.model.Message;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface NotesView extends MvpView {
    void showData(List<GenericValueItem<Object>> data);
    void showError();

    @OneExecution
    void showError(String message);

    @OneExecution
    void showCommonLoading(boolean show);

    void showRefreshing(boolean show);
    void showProgress();

    @OneExecution
    void showMessage(Message message);

    @OneExecution
    void clearInput();

    @OneExecution
    void scrollToTop();

    void showHouseInfo(String houseInfo);

    @OneExecution
    void addCalendarEvent(String address, NoteModel model);
}
