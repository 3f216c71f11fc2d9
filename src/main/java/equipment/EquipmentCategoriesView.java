package equipment;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;

/**
 * The equipment order's type picker (EquipmentCategoriesFragment): the category tree's rows found
 * for the typed text, and the picked category handed back.
 */
public interface EquipmentCategoriesView extends MvpView {
    void showLoading();

    void showFailure();

    void showMessage(String msg);

    void showData(String keyword, List categories);

    void setResult(Serializable payload);
}
