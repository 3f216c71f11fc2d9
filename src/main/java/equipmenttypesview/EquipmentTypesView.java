package equipmenttypesview;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;

/**
 * The equipment search's type picker (EquipmentTypesFragment): the types found for the typed
 * text, and the pick handed back.
 */
public interface EquipmentTypesView extends MvpView {
    void showProgress();

    void showError();

    void showItems(List<Item> items, String requestedText);

    void showMessage(String text);

    void returnResult(Serializable payload);
}
