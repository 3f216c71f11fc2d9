/*
 * Runs the contextual action mode for the basket list with a single delete action. On delete it
 * reads the selected positions from the adapter, ends the selection and the mode, and removes each
 * selected option from the matching service of the application held by the presenter's interactor.
 * After that the presenter's view shows the rebuilt list and total, and a PayInfo with the new
 * total is posted on the presenter's event bus. The fragment and its presenter are reached through
 * the SelectionListener passed in.
 */
package com.evrevex.mobileagent.ui;

import android.app.Activity;
import app.list.BasketAdapter;
import model.values.PayInfo;
import app.order2.OrderInteractor2;
import app.ui.item.GenericValueItem;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import selection.SelectionTracker;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.BasketItem;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceType;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectionActionModeCallback extends controller.SelectionActionModeCallback {

    public final SelectionListener selectionListener;

    public SelectionActionModeCallback(SelectionListener selectionListener, SelectionTracker selectionTracker) {
        super(selectionTracker);
        this.selectionListener = selectionListener;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_delete:
                TotalFragment fragment = selectionListener.totalFragment;
                BasketAdapter adapter = fragment.mAdapter;
                ArrayList<BasketItem> selectedItems = new ArrayList<>();
                // Selection keys are Long positions into adapter.items, and each item wraps its
                // BasketItem in GenericValueItem.value. The items are collected before
                // clearSelection, which empties the selection.
                if (adapter.selection != null && adapter.selection.hasSelection()) {
                    Iterator iterator = adapter.selection.getSelection().iterator();
                    while (iterator.hasNext()) {
                        int position = ((Long) iterator.next()).intValue();
                        selectedItems.add((BasketItem) ((GenericValueItem) adapter.items.get(position)).value);
                    }
                }
                fragment.selectionTracker.clearSelection();
                mode.finish();

                // Remove the selected options from the application being edited
                TotalPresenter presenter = fragment.presenter;
                boolean itemsRemoved = false;
                for (BasketItem basketItem : selectedItems) {
                    // Only items whose model is an Option are handled, and each is routed by
                    // service type. For IPTV and WINK the service is looked up by type and cast to
                    // ServiceIptv. Other types fall through to device removal when the model is a
                    // DeviceInfo.Holder. itemsRemoved becomes true for every Option item, whether
                    // or not a matching service was found.
                    if (basketItem.getModel() instanceof Option) {
                        Option model = (Option) basketItem.getModel();
                        ServiceType serviceType = basketItem.getServiceType();
                        OrderInteractor2 interactor = presenter.interactor;
                        NewApplication application = interactor.newApplication;
                        if (serviceType == ServiceType.INTERNET) {
                            ServiceInternet internet = application.getInternet();
                            if (internet != null) {
                                internet.removeOption(model);
                            }
                        } else if (serviceType == ServiceType.IPTV || serviceType == ServiceType.WINK) {
                            ServiceIptv iptv = (ServiceIptv) application.getService(serviceType);
                            if (iptv != null) {
                                iptv.removeOption(model);
                            }
                        } else if (serviceType == ServiceType.PSTN) {
                            ServicePstn pstn = application.getPstn();
                            if (pstn != null) {
                                pstn.removeOption(model);
                            }
                        } else if (model instanceof DeviceInfo.Holder) {
                            application.removeDevice((DeviceInfo.Holder) model);
                        }
                        itemsRemoved = true;
                    }
                }
                // RESULT_OK is set only if something was removed. The list and the total are
                // rebuilt and a PayInfo is posted either way.
                if (itemsRemoved) {
                    // RESULT_OK goes to the host activity through the view's setResult.
                    presenter.getViewState().setResult(Activity.RESULT_OK);
                }
                presenter.getViewState().showData(presenter.buildBasketItems(presenter.application));
                presenter.getViewState().showTotal(presenter.application.getTotal());
                PayInfo payInfo = new PayInfo(presenter.application.getTotal());
                // Subscribers to PayInfo get the recalculated total.
                presenter.eventBus.post(payInfo);
                break;
            default:
                // Returning false leaves other menu items to the default handling.
                return false;
        }
        return true;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.app_selected_delete, menu);
        return true;
    }
}
