package l7;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;

/**
 * The view of the installation intervals' list (IntervalsFragment), shown by IntervalsPresenter.
 * Written from its callers.
 */
public interface IntervalsView extends MvpView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showItems(List<Item> items);

    void finishWithResult(Serializable result);

    void showAlert(boolean isError, String message);

    void showMessageDialog(Message message);
}
