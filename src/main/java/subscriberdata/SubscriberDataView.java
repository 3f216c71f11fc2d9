/*
 * Commands the subscriber data screen accepts. By default the latest call of each is kept and
 * replayed when a view attaches, while error messages, the gender picker and back navigation run
 * once.
 */
package subscriberdata;

import com.evrevex.mobileagent.io.model.Item;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SubscriberDataView extends MvpView {

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void showGenderPicker(ArrayList<Item> genders);

    @OneExecution
    void navigateBack();

    void showData(SubscriberData model);
}
