package k7;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;

/**
 * The view of the delay reasons' list (DelayReasonsFragment), shown by DelayReasonsPresenter.
 * Written from its callers.
 */
public interface DelayReasonsView extends MvpView {
    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showItems(List<Item> items);

    void finishWithResult(Serializable result);
}
