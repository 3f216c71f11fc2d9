package simsearch;

import com.evrevex.mobileagent.io.model.mvno.SimCardInfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The SIM card search screen (mvno SimCardSearchFragment), written from the fragment's overrides:
 * list states replay to a reattached view, a message and the picked card are delivered once.
 */
@AddToEndSingle
public interface SearchView2 extends MvpView {

    void showResults(String query, List results);

    void showLoading();

    void showContent();

    @OneExecution
    void showMessage(String error);

    @OneExecution
    void finishWithResult(SimCardInfo simCard);
}
