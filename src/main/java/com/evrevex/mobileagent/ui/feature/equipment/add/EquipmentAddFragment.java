/*
 * Screen for filling in an equipment card tied to an order's service tasks, acting as the Moxy
 * view of EquipmentAddPresenter. The presenter pushes state in through showSearch, showOrder and
 * showEquipment. User taps go to the listener objects wired in onCreateView, which call back into
 * this fragment. Pickers and input forms opened through the navigator return through
 * onActivityResult under request codes 1–4. Those results are written straight into presenter.card
 * or presenter.searchModel before the presenter re-renders. Dialog answers arrive as EventBus
 * events, which are only received between onStart and onStop.
 */
package com.evrevex.mobileagent.ui.feature.equipment.add;

import a7.EquipmentEntitiesParams;
import a7.EquipmentEntityType;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lce.LceController;

import app.AppComponentHolder;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.OrderTask;
import com.evrevex.mobileagent.io.model.OrderTasksModel;
import com.evrevex.mobileagent.io.model.SearchCheckedListener;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchModel;
import com.evrevex.mobileagent.io.model.equipment.Model;
import com.evrevex.mobileagent.io.model.equipment.SaleType;
import com.evrevex.mobileagent.io.model.equipment.StbNumber;
import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentAgentsFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.EventBus;

import com.evrevex.mobileagent.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moxy.presenter.InjectPresenter;

import app.ui.BaseFragment;
import o5.ItemSelectListener;
import o5.PriceFormatter;

import p3.RequestCodes;

import t3.AppComponent;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.util.ObjectUtils;

import w6.ActionClickListener;
import app.equipment.add.EquipmentAddView;
import w6.EquipmentCardState;
import w6.ItemClickListener;
import w6.SelectItemListener;
import w6.ViewClickListener;

import y3.ServiceSwitchListener;

import ya.Navigator;

public class EquipmentAddFragment extends BaseFragment implements EquipmentAddView {

    /**
     * These ids are compared with event.id in the EventBus handlers to tell the finishing message
     * dialog from the service confirmation dialog.
     */
    public static final int DIALOG_FINISH_ID = RequestCodes.next();
    public static final int DIALOG_CONFIRM_ID = RequestCodes.next();

    /**
     * Assigned by EquipmentAddFragment$$PresentersBinder through presenterFactory rather than
     * constructed here; onCreate and onSaveInstanceState both depend on it being set.
     */
    @InjectPresenter
    public EquipmentAddPresenter presenter;

    public Navigator navigator;
    public EventBus eventBus;

    public LceController stateLayout;

    /**
     * Keys are exactly INTERNET, IPTV and PSTN, filled in onCreateView; showOrder looks switches
     * up by each task's service type, so every task must use one of these three.
     */
    public HashMap<ServiceType, ItemViewSwitch> serviceSwitches;

    public ItemViewSwitch searchStockCheckable;
    public ItemView searchStock;
    public TextView searchSerialNumber;
    public View searchAction;

    public ItemView equipmentType;
    public ItemView equipmentModel;
    public ItemView equipmentCondition;
    public ItemView purchaseMethod;
    public ItemView stbNumber;
    public TextView equipmentPrice;
    public TextView equipmentSerialNumber;
    public TextView equipmentStock;
    public TextView equipmentCount;
    public View actionButton;

    /**
     * Must be set by injectDependencies before the binder's providePresenter runs, since that is
     * the only place the presenter is created.
     */
    public EquipmentAddPresenter.Factory presenterFactory;

    /**
     * One listener instance is shared by all service switches; showOrder detaches and reattaches
     * it around every programmatic state change.
     */
    public final ServiceSwitchListener switchListener = new ServiceSwitchListener(this, 18);

    /**
     * Kept so the previous snackbar can be dismissed before a new one is shown and when the
     * fragment is destroyed.
     */
    public Snackbar snackbar;

    @Override
    public int getTitleResId() {
        return R.string.title_equipment_fact;
    }

    /**
     * Pulls every dependency from the global AppComponentHolder.component; the presenter factory
     * is read from the provider's instance field rather than through get().
     */
    @Override
    public final boolean injectDependencies() {
        AppComponent appComponent = (AppComponent) AppComponentHolder.component;
        baseDependency = appComponent.baseDependencyProvider.get();
        extraDependency = appComponent.extraDependencyProvider.get();
        navigator = appComponent.navigatorProvider.get();
        eventBus = appComponent.eventBusProvider.get();
        presenterFactory = (EquipmentAddPresenter.Factory) appComponent.equipmentAddPresenterFactoryProvider.instance;
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits dialog event handling to the started
        // state.
        eventBus.register(this, false);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    /**
     * A cancelled confirmation tells the presenter the toggle was not confirmed, passing false
     * with no service type; cancels from other dialogs are ignored.
     */
    public void onEventMainThread(AlertDialogFragment.CancelEvent event) {
        if (event.id == DIALOG_CONFIRM_ID) {
            presenter.onSelectionToggled(false, null, false);
        }
    }

    /**
     * The finish dialog returns RESULT_OK to the calling activity and closes it, while the confirm
     * dialog's payload is the Bundle built in showConfirmDialog.
     */
    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        int id = event.id;
        if (id == DIALOG_FINISH_ID) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (id == DIALOG_CONFIRM_ID) {
            Bundle bundle = event.payload;
            ServiceType serviceType = (ServiceType)bundle.getSerializable("service_type");
            boolean isChecked = bundle.getBoolean("checked");
            presenter.onSelectionToggled(true, serviceType, isChecked);
        }

    }

    /**
     * Request codes match the callers: 1 is openEntitiesSearch, 2 openAgentsSearch, 3
     * showSerialNumberInput and 4 showCountInput. Any result other than RESULT_OK is dropped, so a
     * cancelled picker leaves the card and search model untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onEntityResult(data);
                    break;
                case 2:
                    onAgentResult(data);
                    break;
                case 3:
                    onSerialNumberResult(data);
                    break;
                case 4:
                    onCountResult(data);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_add, container, false);

        View mainLayout = view.findViewById(R.id.layout_main);
        View progressLayout = view.findViewById(R.id.layout_progress);
        View emptyLayout = view.findViewById(R.id.layout_empty);
        View errorLayout = view.findViewById(R.id.layout_error);
        // LceController takes the layouts in the order main, progress, error, empty, which differs
        // from the order the locals are looked up in.
        stateLayout = new LceController(mainLayout, progressLayout, errorLayout, emptyLayout);

        ItemViewSwitch serviceInternet = (ItemViewSwitch)view.findViewById(R.id.service_internet);
        ItemViewSwitch serviceIptv = (ItemViewSwitch)view.findViewById(R.id.service_iptv);
        ItemViewSwitch servicePstn = (ItemViewSwitch)view.findViewById(R.id.service_pstn);

        // Built anew on each view creation, so it always refers to the switches of the current
        // view hierarchy.
        serviceSwitches = new HashMap<>();
        serviceSwitches.put(ServiceType.INTERNET, serviceInternet);
        serviceSwitches.put(ServiceType.IPTV, serviceIptv);
        serviceSwitches.put(ServiceType.PSTN, servicePstn);

        searchStockCheckable = (ItemViewSwitch)view.findViewById(R.id.search_equipment_stock_checkable);
        searchStock = (ItemView)view.findViewById(R.id.search_equipment_stock);
        searchSerialNumber = (TextView)view.findViewById(R.id.search_equipment_serial_number);
        searchAction = view.findViewById(R.id.search_action);

        equipmentType = (ItemView)view.findViewById(R.id.equipment_type);
        equipmentModel = (ItemView)view.findViewById(R.id.equipment_model);
        equipmentCondition = (ItemView)view.findViewById(R.id.equipment_condition);
        purchaseMethod = (ItemView)view.findViewById(R.id.equipment_purchase_method);
        stbNumber = (ItemView)view.findViewById(R.id.equipment_stb_number);
        equipmentPrice = (TextView)view.findViewById(R.id.equipment_price);
        equipmentSerialNumber = (TextView)view.findViewById(R.id.equipment_serial_number);
        equipmentStock = (TextView)view.findViewById(R.id.equipment_stock);
        equipmentCount = (TextView)view.findViewById(R.id.equipment_count);

        equipmentType.setOnItemClickListener(new SelectItemListener(this, 0));
        equipmentModel.setOnItemClickListener(new ItemClickListener(this, 0));
        equipmentCondition.setOnItemClickListener(new SelectItemListener(this, 1));
        purchaseMethod.setOnItemClickListener(new ItemSelectListener(this, 7));
        stbNumber.setOnItemClickListener(new ItemClickListener(this, 1));
        ViewClickListener countClickListener = new ViewClickListener(this, 0);
        // Input type 0 is InputType.TYPE_NULL, so the field accepts no typed text, and the count
        // can only change through the form opened by its click listener.
        equipmentCount.setInputType(0);
        equipmentCount.setOnClickListener(countClickListener);

        searchStockCheckable.setOnCheckedChangeListener(new SearchCheckedListener(this, 14));
        searchStock.setOnItemClickListener(new ItemClickListener(this, 2));
        searchSerialNumber.setOnClickListener(new ViewClickListener(this, 1));
        searchAction.setOnClickListener(new ActionClickListener(this, 1));

        actionButton = view.findViewById(R.id.action);
        actionButton.setOnClickListener(new ActionClickListener(this, 0));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state goes into the same Bundle the framework saves, so restoreState in
        // onCreate can read it back.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the presenter must be bound by then; on first creation
        // savedInstanceState is null and is passed on unchanged.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any snackbar still showing so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showSearch(EquipmentSearchModel searchModel) {
        boolean searchStockChecked = searchModel.isSearchChecked();
        searchStockCheckable.setChecked(searchStockChecked);
        ViewUtils.setVisible(searchStock, searchStockChecked);
        ViewUtils.setVisible(searchSerialNumber, searchStockChecked);
        ViewUtils.setVisible(searchAction, searchStockChecked);

        searchStock.setText(searchModel.getSearchStock());
        searchSerialNumber.setText(searchModel.getSearchSerialNumber());
        searchAction.setEnabled(searchModel.isSearchActionEnabled());
    }

    @Override
    public void showOrder(OrderTasksModel orderTasksModel) {
        // Hides all three switches first, so a service type with no task in this order stays
        // hidden.
        for (Map.Entry<ServiceType, ItemViewSwitch> entry : serviceSwitches.entrySet()) {
            ViewUtils.setVisible(entry.getValue(), false);
        }
        List<OrderTask> tasks = orderTasksModel.getTasks();
        List<StateModel> stateModels = orderTasksModel.getStates();
        // tasks and states are parallel lists read by the same index, so states must have at least
        // as many entries as tasks.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            OrderTask task = tasks.get(i);
            StateModel itemModel = stateModels.get(i);
            ItemViewSwitch serviceSwitch = serviceSwitches.get(task.getServiceType());
            // The listener is removed during setChecked so the programmatic change does not reach
            // switchListener as if the user had toggled it.
            serviceSwitch.setOnCheckedChangeListener(null);
            serviceSwitch.setChecked(itemModel.checked);
            serviceSwitch.setEnabled(!itemModel.disabled);
            serviceSwitch.setText(String.format("Номер наряда: %s", task.getNumber()));
            serviceSwitch.setOnCheckedChangeListener(switchListener);
            ViewUtils.setVisible(serviceSwitch, itemModel.visible);
        }
    }

    @Override
    public void showEquipment(EquipmentCard card, EquipmentCardState state) {
        equipmentType.setText(card.getTypeEquipmentName());
        equipmentModel.setText(card.getModelEquipmentName());
        equipmentCondition.setText(card.getStateName());
        purchaseMethod.setText(card.getOperationTypeName());
        stbNumber.setText(card.getStbName());
        equipmentPrice.setText(card.getCostPretty());
        equipmentSerialNumber.setText(card.getSerialNumber());
        equipmentStock.setText(card.getAgentName());
        if (card.getCount() != null) {
            // A count of 3 shows as "3 шт."; a null count clears the field.
            equipmentCount.setText(String.format("%s шт.", card.getCount()));
        } else {
            equipmentCount.setText(null);
        }

        equipmentType.setEnabled(state.typeEnabled);
        equipmentModel.setEnabled(state.modelEnabled);
        equipmentCondition.setEnabled(state.conditionEnabled);
        purchaseMethod.setEnabled(state.operationTypeEnabled);
        stbNumber.setEnabled(state.stbEnabled);
        equipmentPrice.setEnabled(state.costEnabled);
        equipmentSerialNumber.setEnabled(state.serialNumberEnabled);
        equipmentStock.setEnabled(state.agentEnabled);
        equipmentCount.setEnabled(state.countEnabled);

        // The stock search toggle is enabled and the action button shown only when the card has an
        // order number.
        searchStockCheckable.setEnabled(card.getOrderNumber() != null);
        boolean buttonVisible = card.getOrderNumber() != null;
        ViewUtils.setVisible(actionButton, buttonVisible);

        stateLayout.showContent();
    }

    /**
     * Parses the form's string payload and writes it to presenter.card directly; refreshCard then
     * makes the presenter re-render from the updated card.
     */
    private void onCountResult(Intent data) {
        Integer count = ObjectUtils.parseInteger(data.getStringExtra("payload"));
        presenter.card.setCount(count);
        presenter.refreshCard();
    }

    private void onSerialNumberResult(Intent data) {
        String serialNumber = data.getStringExtra("payload");
        // The serial number is stored in the search model only, not on the card; updateSearchModel
        // runs before the model is shown again.
        presenter.searchModel.setSearchSerialNumber(serialNumber);
        EquipmentSearchModel searchModel = presenter.searchModel;
        presenter.updateSearchModel(searchModel);
        presenter.searchModel = searchModel;
        // Going through the view state rather than calling showSearch directly lets Moxy replay
        // the search state to views attached later.
        presenter.getViewState().showSearch(presenter.searchModel);
    }

    private void onAgentResult(Intent data) {
        Agent agent = (Agent)data.getSerializableExtra("payload");
        presenter.searchModel.setAgent(agent);
        // A null agent clears both the stored agent and the stock text shown in the search
        // section.
        presenter.searchModel.setSearchStock(agent != null ? agent.getName() : null);
        EquipmentSearchModel searchModel = presenter.searchModel;
        presenter.updateSearchModel(searchModel);
        presenter.searchModel = searchModel;
        presenter.getViewState().showSearch(presenter.searchModel);
    }

    /**
     * The extra under EquipmentEntityType.getExtraKey() says which picker answered, and "payload"
     * holds the chosen item or null. An entity type not matched below leaves the card unchanged.
     */
    private void onEntityResult(Intent data) {
        EquipmentEntityType entityType = (EquipmentEntityType)data.getSerializableExtra(EquipmentEntityType.getExtraKey());
        if (entityType == EquipmentEntityType.TYPE) {
            Equipment equipment = (Equipment)data.getSerializableExtra("payload");
            presenter.setEquipment(equipment);
        } else if (entityType == EquipmentEntityType.MODEL) {
            Model model = (Model)data.getSerializableExtra("payload");
            // Picking the model already on the card does nothing, e.g. marka 5 and chosen id 5. A
            // different model, say id 7, or a cleared one replaces the model. It also wipes the
            // condition, operation type and cost, which must then be picked again.
            if (model == null || !ObjectUtils.equal(presenter.card.getMarka(), model.getId())) {
                presenter.card.setMarka(model != null ? model.getId() : null);
                presenter.card.setModelEquipmentName(model != null ? model.getName() : null);
                presenter.card.setCondition(null);
                presenter.card.setStateName(null);
                presenter.card.setOperationTypeId(null);
                presenter.card.setOperationTypeName(null);
                presenter.card.setCost(null);
                presenter.card.setCostPretty(null);
                presenter.refreshCard();
            }
        } else if (entityType == EquipmentEntityType.CONDITION) {
            Condition condition = (Condition)data.getSerializableExtra("payload");
            // Same no-op rule as the model: only a changed or cleared condition updates the card,
            // and nothing else is reset.
            if (condition == null || !ObjectUtils.equal(presenter.card.getCondition(), condition.getId())) {
                presenter.card.setCondition(condition != null ? condition.getId() : null);
                presenter.card.setStateName(condition != null ? condition.getName() : null);
                presenter.refreshCard();
            }
        } else if (entityType == EquipmentEntityType.SALE_TYPE) {
            SaleType saleType = (SaleType)data.getSerializableExtra("payload");
            // A changed sale type also sets the price from its cost. A cost of null, or a null
            // sale type, clears both cost and its formatted text.
            if (saleType == null || !ObjectUtils.equal(presenter.card.getOperationTypeId(), saleType.getId())) {
                presenter.card.setOperationTypeId(saleType != null ? Long.valueOf(saleType.getId()) : null);
                presenter.card.setOperationTypeName(saleType != null ? saleType.getName() : null);
                if (saleType != null) {
                    Long cost = saleType.getCost();
                    presenter.card.setCost(cost);
                    presenter.card.setCostPretty(cost != null ? PriceFormatter.format(cost.longValue()) : null);
                } else {
                    presenter.card.setCost(null);
                    presenter.card.setCostPretty(null);
                }
                presenter.refreshCard();
            }
        } else if (entityType == EquipmentEntityType.STB_NUMBER) {
            // Unlike the other entities there is no equality check, so every selection, even an
            // unchanged one, triggers refreshCard.
            StbNumber stbNumber = (StbNumber)data.getSerializableExtra("payload");
            presenter.card.setStbNumber(stbNumber != null ? stbNumber.getId() : null);
            presenter.card.setStbName(stbNumber != null ? stbNumber.getName() : null);
            presenter.refreshCard();
        }
    }

    @Override
    public void openAgentsSearch() {
        Bundle bundle = new Bundle();
        bundle.putString("class_name", EquipmentAgentsFragment.class.getName());
        // Request code 2 routes the chosen Agent to onAgentResult.
        navigator.openForResult(this, bundle, 2);
    }

    @Override
    public void openEntitiesSearch(EquipmentCard card, EquipmentEntityType entityType) {
        // The entities picker receives a serialized EquipmentEntitiesParams carrying the current
        // card and the entity type. That type comes back in the result, and request code 1 routes
        // it to onEntityResult.
        Bundle entityParams = new Bundle();
        EquipmentEntitiesParams.Builder paramsBuilder = new EquipmentEntitiesParams.Builder();
        paramsBuilder.mode = 5;
        paramsBuilder.entityType = entityType;
        paramsBuilder.card = card;
        entityParams.putSerializable("params", new EquipmentEntitiesParams(paramsBuilder));
        Bundle args = new Bundle();
        args.putAll(entityParams);
        args.putString("class_name", EquipmentEntitiesFragment.class.getName());
        navigator.openForResult(this, args, 1);
    }

    @Override
    public void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public void hideProgress() {
        stateLayout.hideLoading();
    }

    @Override
    public void showSnackbar(String message) {
        // Dismissing first keeps at most one snackbar from this fragment on screen.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, 0);
        snackbar.show();
    }

    @Override
    public void setWaitDialogVisible(boolean visible) {
        ViewUtils.showProgress(this, visible, getString(R.string.message_loading));
    }

    @Override
    public void showMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        // Tagging the dialog with DIALOG_FINISH_ID makes its positive result finish the activity
        // with RESULT_OK.
        args.putInt("id", DIALOG_FINISH_ID);
        AlertDialogFragment messageDialogFragment = new AlertDialogFragment();
        messageDialogFragment.setArguments(args);
        messageDialogFragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showConfirmDialog(String message, ServiceType serviceType, boolean isChecked) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putBoolean("double_button", true);
        args.putString("positive_text", getString(R.string.action_continue));
        args.putString("negative_text", getString(R.string.action_cancel));
        // cancel_event is set, and onEventMainThread(CancelEvent) treats a cancel carrying
        // DIALOG_CONFIRM_ID as a rejected toggle.
        args.putBoolean("cancel_event", true);
        args.putInt("id", DIALOG_CONFIRM_ID);

        // The service type and checked flag ride along in the payload so the ResultEvent handler
        // can pass them back to onSelectionToggled.
        Bundle payload = new Bundle();
        payload.putSerializable("service_type", serviceType);
        payload.putBoolean("checked", isChecked);
        args.putBundle("payload", payload);

        AlertDialogFragment messageDialogFragment = new AlertDialogFragment();
        messageDialogFragment.setArguments(args);
        messageDialogFragment.show(getFragmentManager(), "MessageDialog");
    }

    @Override
    public void showCountInput(String initialValue) {
        FormElementFragment.Builder builder = new FormElementFragment.Builder();
        builder.setLabel(getString(R.string.label_count));
        builder.setNumberInput();
        builder.args.putFloat("limit_min", 1.0F);
        builder.args.putFloat("limit_max", 99.0F);
        builder.setValue(initialValue);
        navigator.openFormElement(this, builder, 4);
    }

    @Override
    public void showSerialNumberInput(String serialNumber) {
        FormElementFragment.Builder builder = new FormElementFragment.Builder();
        builder.setLabel(getString(R.string.label_serial_number));
        builder.setValue(serialNumber);
        navigator.openFormElement(this, builder, 3);
    }

}
