package serviceconfig;

import app.dialog.AlertDialogFragment;
import app.ui.item.ParcelableItem;

import com.evrevex.mobileagent.io.model.ServiceTypeInfo;

import java.util.ArrayList;

import moxy.MvpView;

/**
 * The smart-house service screen's view (config.service.ServiceFragment): its rows, the screens it
 * opens for the tariff, technology and options, the paid-configuration choice, the loading and
 * saving states and the confirmation dialog.
 */
public interface ServiceView extends MvpView {

    void setData(ServiceViewState model);

    void openSearch(ServiceTypeInfo serviceTypeInfo);

    void openTechnologies(ServiceTypeInfo serviceTypeInfo);

    void openOptions(ServiceTypeInfo serviceTypeInfo);

    void showChoiceSheet(ArrayList<ParcelableItem> items);

    void showLoading();

    void hideLoading();

    void showMessageDialog(AlertDialogFragment.Builder builder);

    void showMessage(String message, boolean show);
}
