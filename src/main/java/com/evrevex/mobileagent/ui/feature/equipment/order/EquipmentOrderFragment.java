/*
 * Hosts the equipment order screen, a list of order steps that the user fills one by one, each in
 * a separate search screen that returns a result. Row taps and checkbox toggles go through
 * itemListener to EquipmentOrderPresenter. Every search screen is started with request code 1, and
 * its result comes back in onActivityResult. That method writes the chosen value into the
 * presenter's orderModel, clears the values that depend on it and asks the presenter to redraw.
 * The presenter drives the view back through showData, showDone, the loading and error states, and
 * setResult.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;

import app.equipment.EquipmentOrderData;
import app.equipment.EquipmentOrderView;

import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;

import app.navigation.SearchNavigator;

import lce.LceController;

import app.ui.BaseFragment;

import app.ui.item.GenericValueItem;

import org.greenrobot.eventbus.EventBus;

import app.AppComponentHolder;

import app.di.AppComponent;

import app.ui2.DividerItemDecoration;

import model.values.DeviceHolder;

import javax.inject.Provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.ui.BottomSheetActivity;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.ArgumentsBuilder;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import moxy.presenter.InjectPresenter;

/**
 * Заказ оборудования
 */
public class EquipmentOrderFragment extends BaseFragment implements EquipmentOrderView {

    /**
     * Must stay visible to EquipmentOrderFragment$$PresentersBinder in the same package, whose
     * bind assigns it.
     */
    @InjectPresenter
    EquipmentOrderPresenter presenter;

    public SearchNavigator navigator;
    /**
     * Set in hasPresenter and read by the presenter binder's providePresenter; it is a raw
     * Provider, so the binder casts its result.
     */
    public Provider presenterProvider;

    /**
     * The done control found in onCreateView; its visibility follows showDone.
     */
    public TextView emptyView;
    public LceController stateView;

    public EquipmentOrderAdapter adapter;
    /**
     * The last error snackbar, kept so that a new error or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    /**
     * Item ids here match those assigned by EquipmentOrderPresenter.buildItems: 1 to 4 and 7 are
     * value rows, 5 and 6 are checkboxes.
     */
    public final EquipmentOrderAdapter.OnOrderItemActionListener itemListener = new EquipmentOrderAdapter.OnOrderItemActionListener(){
        @Override
        public final void onItemClick(int id) {
            // Each value row opens its step: 1 category, 2 condition, 3 sale type, 4 sale action,
            // 7 guarantee; any other id does nothing.
            if (id == 1) {
                EquipmentOrderFragment.this.presenter.openOrderStep(OrderStepType.ORDER_CATEGORY);
                return;
            }
            if (id == 2) {
                EquipmentOrderFragment.this.presenter.openOrderStep(OrderStepType.ORDER_CONDITION);
                return;
            }
            if (id == 3) {
                EquipmentOrderFragment.this.presenter.openOrderStep(OrderStepType.ORDER_SALE_TYPE);
                return;
            }
            if (id == 4) {
                EquipmentOrderFragment.this.presenter.openOrderStep(OrderStepType.ORDER_SALE_ACTION);
                return;
            }
            if (id != 7 ) {
                return;
            }

            EquipmentOrderFragment.this.presenter.openOrderStep(OrderStepType.ORDER_GUARANTEE);
        }

        @Override
        public final void onCheckedChanged(int id, boolean checked) {
            // The prepayment checkbox only flips the flag; on redraw, buildItems picks the prepaid
            // price lines for a monthly schema.
            if (id == 5) {
                EquipmentOrderPresenter orderPresenter = EquipmentOrderFragment.this.presenter;
                orderPresenter.orderModel.prepaid = checked;
                orderPresenter.updateView();
                return;
            }
            if (id == 6) {
                EquipmentOrderPresenter orderPresenter = EquipmentOrderFragment.this.presenter;
                EquipmentOrderData orderData = orderPresenter.orderModel;
                orderData.guaranteed = checked;
                // Unchecking the guarantee also drops the chosen guarantee, so checking it again
                // starts with an empty guarantee row.
                if (!checked) {
                    orderData.guarantee = null;
                }
                orderPresenter.updateView();
            }
        }
    };

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;

        eventSubscriber = component.eventSubscriberProvider.get();
        tracker = component.trackerProvider.get();
        navigator = component.searchNavigatorProvider.get();
        presenterProvider = component.equipmentOrderPresenterProvider;

        return true;
    }

    @Override
    public final int getTitleResId() {
        return R.string.equipment_order_title;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with request code 1 are handled. The step extra tells which search
        // screen answered, and "payload" holds its chosen value.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                OrderStepType step = (OrderStepType) data.getSerializableExtra(OrderStepType.class.getSimpleName());
                if (step == OrderStepType.ORDER_CATEGORY) {
                    EquipmentTypeEntity category = (EquipmentTypeEntity) data.getSerializableExtra("payload");
                    // Picking the same category again keeps everything. A different or null
                    // category replaces the whole model, so every later step, the price and the
                    // guarantee are dropped, and devices are reloaded.
                    if (category != null && AccountComparator.areEqual(presenter.orderModel.equipmentType, category)) {
                        return;
                    }
                    presenter.orderModel = new EquipmentOrderData();
                    presenter.orderModel.equipmentType = category;
                    presenter.updateView();
                    presenter.updateDevices();
                } else if (step == OrderStepType.ORDER_CONDITION) {
                    Condition condition = (Condition) data.getSerializableExtra("payload");
                    // A changed or null condition clears every value that depends on it: sale
                    // schema, sale action, price, version, prepayment and guarantee. For example,
                    // switching condition after a full order leaves only the category and the new
                    // condition, so isOrderComplete turns false.
                    if (condition == null || !AccountComparator.areEqual(presenter.orderModel.condition, condition)) {
                        EquipmentOrderData orderData = presenter.orderModel;
                        orderData.condition = condition;
                        orderData.saleSchema = null;
                        orderData.saleAction = null;
                        orderData.price = null;
                        orderData.versionId = null;
                        orderData.prepaid = false;
                        orderData.guaranteed = false;
                        orderData.guarantee = null;
                        presenter.updateView();
                        presenter.updateDevices();
                    }
                } else if (step == OrderStepType.ORDER_SALE_TYPE) {
                    SaleSchema schema = (SaleSchema) data.getSerializableExtra("payload");
                    // The same cascade one level lower: category and condition stay, and
                    // everything after the sale schema is cleared.
                    if (schema == null || !AccountComparator.areEqual(presenter.orderModel.saleSchema, schema)) {
                        EquipmentOrderData orderData = presenter.orderModel;
                        orderData.saleSchema = schema;
                        orderData.saleAction = null;
                        orderData.price = null;
                        orderData.versionId = null;
                        orderData.prepaid = false;
                        orderData.guaranteed = false;
                        orderData.guarantee = null;
                        presenter.updateView();
                        presenter.updateDevices();
                    }
                } else if (step == OrderStepType.ORDER_SALE_ACTION) {
                    SaleActionExtended saleAction = (SaleActionExtended) data.getSerializableExtra("payload");
                    if (saleAction == null || !AccountComparator.areEqual(presenter.orderModel.saleAction, saleAction)) {
                        // The extended action is reduced to its id and name, while its price and
                        // version id go into their own fields. Unlike the earlier steps, devices
                        // are not reloaded here.
                        presenter.orderModel.saleAction = saleAction != null
                                ? new SaleAction(saleAction.getId(), saleAction.getName()) : null;
                        presenter.orderModel.price = saleAction != null ? saleAction.getPrice() : null;
                        presenter.orderModel.versionId = saleAction != null ? saleAction.getVersionId() : null;
                        // Prepayment is recomputed for each new action. A monthly price with fee
                        // null and feeWithInit 500 sets it true. With fee 300 it is false, and
                        // buildItems offers the checkbox instead.
                        Price price = saleAction != null ? saleAction.getPrice() : null;
                        // при рассрочке без абонентской платы, но с платой с первоначальным взносом, предоплата включается сразу
                        presenter.orderModel.prepaid = price != null
                                && price.getSchemaType() == SaleSchema.Type.MOUNTLY
                                && price.getFee() == null
                                && price.getFeeWithInit() != null;
                        presenter.updateView();
                    }
                } else if (step == OrderStepType.ORDER_GUARANTEE) {
                    // The guarantee is stored as returned, including null, without the equality
                    // check the other steps use.
                    presenter.orderModel.guarantee = (Guarantee) data.getSerializableExtra("payload");
                    presenter.updateView();
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frg_equipment_order, container, false);

        emptyView = root.findViewById(R.id.order_convert_done);
        emptyView.setText(R.string.equipment_order_done);
        // order_convert_done serves as the done control: its text is set here, its clicks go to
        // PrepareOrderClickListener, and showDone toggles its visibility.
        emptyView.setOnClickListener(new PrepareOrderClickListener(this));

        adapter = new EquipmentOrderAdapter(requireContext());
        // Row taps and checkbox changes reach the presenter only through this listener.
        adapter.listener = itemListener;
        RecyclerView recyclerView = root.findViewById(R.id.recycler);
        DividerItemDecoration.Builder builder = new DividerItemDecoration.Builder();
        builder.context = getActivity();
        builder.adapter = adapter;
                builder.drawableRes = R.drawable.container_divider_dark;
        recyclerView.addItemDecoration(new DividerItemDecoration(builder));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        View error = root.findViewById(R.id.lce_error);
        View loading = root.findViewById(R.id.lce_loading);
        View content = root.findViewById(R.id.lce_content);
        View empty = root.findViewById(R.id.lce_empty);
        ((TextView) empty.findViewById(R.id.lce_empty_text)).setText(R.string.empty_equipment_list);
        // The content, loading, error and empty views are handed to LceController, which
        // showLoading and showError switch between; the adapter is attached to it as well.
        stateView = new LceController(content, loading, error, empty);
        stateView.setAdapter(adapter);

        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A snackbar still on screen is dismissed together with the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void setResult(DeviceInfo.Holder deviceHolder) {
        // Marks the activity result OK and posts the holder as a sticky EventBus event, so a
        // subscriber that registers after this activity finishes still receives it.
        requireActivity().setResult(Activity.RESULT_OK);
        EventBus.getDefault().postSticky(new DeviceHolder(deviceHolder));
        requireActivity().finish();
    }

    @Override
    public final void launchSearch(FragmentParams params) {
        // Condition picks open in a BottomSheetActivity with the search field hidden and a title
        // set. Sale action and guarantee have their own fragments, and every other step (category,
        // sale type) uses the entity list with search. All of them use request code 1, which is
        // the only code onActivityResult handles.
        if (params.stepType == OrderStepType.ORDER_CONDITION) {
            Bundle args = createArgs(params, "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment", true);
            Intent intent = new Intent(getActivity(), BottomSheetActivity.class);
            ArgumentsBuilder argumentsBuilder = ArgumentsBuilder.of(args);
            argumentsBuilder.setTitle(params.stepType == OrderStepType.ORDER_CONDITION ? getString(R.string.equipment_search_title) : null);
            argumentsBuilder.setNavType();
            intent.putExtras((Bundle) argumentsBuilder.arguments);
            startActivityForResult(intent, 1);
            return;
        }
        if (params.stepType == OrderStepType.ORDER_SALE_ACTION) {
            SearchNavigator.startSearch(this, createArgs(params, "com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment", false), 1);
            return;
        }
        if (params.stepType == OrderStepType.ORDER_GUARANTEE) {
            SearchNavigator.startSearch(this, createArgs(params, "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteeFragment", false), 1);
            return;
        }
        SearchNavigator.startSearch(this, createArgs(params, "com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment", false), 1);
    }

    private Bundle createArgs(FragmentParams params, String fragmentClass, boolean withoutSearch) {
        // Builds the argument bundle: both flags, the serialized params and, under class_name, the
        // fragment to open.
        Bundle args = new Bundle();
        args.putBoolean("without_options_menu", true);
        args.putBoolean("without_search", withoutSearch);
        args.putSerializable("params", params);

        Bundle result = new Bundle();
        result.putAll(args);
        result.putString("class_name", fragmentClass);
        return result;
    }

    @Override
    public final void showError() {
        stateView.showError();
    }

    @Override
    public final void showLoading() {
        stateView.showLoading();
    }

    @Override
    public final void showError(String error) {
        // Only one snackbar shows at a time: the previous one is dismissed before the new message,
        // which stays for LENGTH_LONG.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        snackbar = ViewUtils.makeSnackbar(requireView(), error, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public final void showData(List<GenericValueItem> items) {
        adapter.setItems(items);
    }

    @Override
    public final void showDone(boolean show) {
        // Shows or hides the done control; the presenter passes the result of isOrderComplete.
        ViewUtils.setVisibleWithLayout(emptyView, show);
    }
}
