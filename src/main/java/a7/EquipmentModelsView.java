package a7;

import com.evrevex.mobileagent.io.model.Item;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;

/**
 * The equipment search's model picker (EquipmentModelsFragment): the list found for the typed text, and
 * the pick handed back.
 */
public interface EquipmentModelsView extends MvpView {
    void showProgress();

    void hideProgress();

    void showItems(List<Item> items, String selectedId);

    void showMessage(String msg);

    void finishWithResult(Serializable result);
}
