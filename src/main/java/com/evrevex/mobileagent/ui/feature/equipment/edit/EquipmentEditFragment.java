/*
 * Shows and edits one equipment card. Each field opens either an entity search or a count form,
 * and the result is written straight into the presenter's card before presenter.refreshState is
 * called. The presenter comes from the binder through presenterFactory, so injectDependencies must
 * set the factory first. The presenter's state travels through the fragment's bundle in onCreate
 * and onSaveInstanceState. A message dialog tagged with DIALOG_REQUEST_CODE closes the activity
 * with RESULT_OK once its result event arrives, and such events are received only between onStart
 * and onStop.
 */
package com.evrevex.mobileagent.ui.feature.equipment.edit;

import a7.EntitySearchParams;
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
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.Model;
import com.evrevex.mobileagent.io.model.equipment.SaleType;
import com.evrevex.mobileagent.io.model.equipment.StbNumber;
import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.widget.ItemView;
import com.google.android.material.snackbar.Snackbar;

import ei.EventRegistrar;

import com.evrevex.mobileagent.util.ViewUtils;

import java.util.List;

import com.evrevex.mobileagent.util.CollectionUtils;

import moxy.presenter.InjectPresenter;

import o5.ActionClickListener;
import app.ui.BaseFragment;
import o5.ConditionClickListener;
import o5.CountClickListener;
import o5.PriceFormatter;

import p3.RequestCodes;

import t3.AppComponent;

import app.dialog.AlertDialogFragment;

import com.evrevex.mobileagent.util.ObjectUtils;

import w6.EquipmentCardState;

import x6.EntityClickListener;
import x6.EquipmentEditView;
import x6.ItemClickListener;

import ya.Navigator;

public class EquipmentEditFragment extends BaseFragment implements EquipmentEditView {
    /**
     * Set once, when the class loads, by RequestCodes.next(); it is sent as the dialog id and
     * matched in onEventMainThread.
     */
    public static final int DIALOG_REQUEST_CODE = RequestCodes.next();

    @InjectPresenter
    public EquipmentEditPresenter presenter;

    /**
     * Set by injectDependencies; the binder calls create on it, so it must be set before the
     * presenter is provided.
     */
    public EquipmentEditPresenter.Factory presenterFactory;
    public Navigator navigator;
    public EventRegistrar eventRegistrar;

    public LceController stateLayout;

    public ItemView typeView;
    public ItemView modelView;
    public ItemView conditionView;
    public ItemView purchaseMethodView;
    public ItemView stbNumberView;
    public TextView priceView;
    public TextView serialNumberView;
    public TextView stockView;
    public TextView countView;
    public View actionView;

    /**
     * Last shown snackbar, kept so that a new one or onDestroy can dismiss it.
     */
    public Snackbar snackbar;

    @Override
    public final boolean injectDependencies() {
        AppComponent component = (AppComponent) AppComponentHolder.component;
        errorHandler = component.errorHandlerProvider.get();
        resourceProvider = component.resourceProviderProvider.get();
        navigator = component.navigatorProvider.get();
        eventRegistrar = component.eventRegistrarProvider.get();
        presenterFactory = (EquipmentEditPresenter.Factory) component.equipmentEditPresenterFactory.instance;
        return true;
    }

    @Override
    public final int getTitleRes() {
        return R.string.title_equipment_fact;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation; restoring is left to the presenter.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equipment_edit, container, false);

        View layoutMain = view.findViewById(R.id.layout_main);
        View layoutProgress = view.findViewById(R.id.layout_progress);
        View layoutEmpty = view.findViewById(R.id.layout_empty);
        View layoutError = view.findViewById(R.id.layout_error);

        // Switches between the main, progress, error and empty layouts; showProgress, showContent
        // and updateViews drive it.
        stateLayout = new LceController(layoutMain, layoutProgress, layoutError, layoutEmpty);

        typeView = (ItemView) view.findViewById(R.id.equipment_type);
        modelView = (ItemView) view.findViewById(R.id.equipment_model);
        conditionView = (ItemView) view.findViewById(R.id.equipment_condition);
        purchaseMethodView = (ItemView) view.findViewById(R.id.equipment_purchase_method);
        stbNumberView = (ItemView) view.findViewById(R.id.equipment_stb_number);
        priceView = (TextView) view.findViewById(R.id.equipment_price);
        serialNumberView = (TextView) view.findViewById(R.id.equipment_serial_number);
        stockView = (TextView) view.findViewById(R.id.equipment_stock);
        countView = (TextView) view.findViewById(R.id.equipment_count);

        typeView.setOnItemClickListener(new ItemClickListener(this, 0));
        modelView.setOnItemClickListener(new EntityClickListener(this, 0));
        conditionView.setOnItemClickListener(new ConditionClickListener(this, 3));
        purchaseMethodView.setOnItemClickListener(new ItemClickListener(this, 1));
        stbNumberView.setOnItemClickListener(new EntityClickListener(this, 1));
        CountClickListener countClickListener = new CountClickListener(this, 14);
        // the count is entered through a separate form, not the keyboard
        countView.setInputType(0);
        countView.setOnClickListener(countClickListener);

        actionView = view.findViewById(R.id.action);
        actionView.setOnClickListener(new ActionClickListener(this, 9));

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the card untouched.
        if (resultCode != Activity.RESULT_OK) return;

        // 1: entity selection, 4: count input
        if (requestCode == 1) {
            // The search screen reports which kind of entity came back, and the chosen item
            // arrives under "payload".
            EquipmentEntityType type = (EquipmentEntityType) data.getSerializableExtra(EquipmentEntityType.extraKey());
            if (type == EquipmentEntityType.TYPE) {
                Equipment equipment = (Equipment) data.getSerializableExtra("payload");
                // A type with the same id changes nothing, so the model and later picks stay.
                // Otherwise the card is rebuilt by the same one-choice cascade as
                // EquipmentAddPresenter.createCardFromEquipment. For example, a type with one
                // model, one condition and two sale types fills type, model and condition only.
                if (equipment == null
                        || !ObjectUtils.equals(presenter.equipmentCard.getEquipmentTypeId(), equipment.getTypeId())) {
                    presenter.equipment = equipment;
                    EquipmentCard card = new EquipmentCard();
                    if (equipment != null) {
                        card.setEquipmentTypeId(equipment.getTypeId());
                        card.setTypeEquipmentName(equipment.getTypeName());
                        if (CollectionUtils.isNotEmpty(equipment.getModels()) && equipment.getModels().size() == 1) {
                            Model model = equipment.getModels().get(0);
                            card.setMarka(model.getId());
                            card.setModelEquipmentName(model.getName());
                            List<Condition> conditions = model.getConditions();
                            if (CollectionUtils.isNotEmpty(conditions) && conditions.size() == 1) {
                                Condition condition = conditions.get(0);
                                card.setCondition(condition.getId());
                                card.setStateName(condition.getName());
                                List<SaleType> saleTypes = condition.getSaleTypes();
                                if (CollectionUtils.isNotEmpty(saleTypes) && saleTypes.size() == 1) {
                                    SaleType saleType = saleTypes.get(0);
                                    card.setOperationTypeId((long) saleType.getId());
                                    card.setOperationTypeName(saleType.getName());
                                    Long cost = saleType.getCost();
                                    card.setCost(cost);
                                    card.setCostPretty(cost != null ? PriceFormatter.format(cost) : null);
                                }
                            }
                        }
                    }
                    presenter.equipmentCard = card;
                    // The new card lacks the card id and the order number, so both are copied from
                    // the presenter.
                    card.setEquipmentCardId(presenter.equipmentCardId);
                    presenter.equipmentCard.setOrderNumber(presenter.orderNumber);
                    presenter.refreshState();
                }
            }
            else if (type == EquipmentEntityType.MODEL) {
                Model model = (Model) data.getSerializableExtra("payload");
                // A model change clears condition, sale type and cost, and refreshState
                // recomputes what is enabled. A null payload clears the model.
                if (model == null || !ObjectUtils.equals(presenter.equipmentCard.getMarka(), model.getId())) {
                    presenter.equipmentCard.setMarka(model != null ? model.getId() : null);
                    presenter.equipmentCard.setModelEquipmentName(model != null ? model.getName() : null);
                    presenter.equipmentCard.setCondition(null);
                    presenter.equipmentCard.setStateName(null);
                    presenter.equipmentCard.setOperationTypeId(null);
                    presenter.equipmentCard.setOperationTypeName(null);
                    presenter.equipmentCard.setCost(null);
                    presenter.equipmentCard.setCostPretty(null);
                    presenter.refreshState();
                }
            }
            else if (type == EquipmentEntityType.CONDITION) {
                Condition condition = (Condition) data.getSerializableExtra("payload");
                // Changing the condition leaves sale type and cost as they were, unlike a model
                // change; a null payload clears the condition.
                if (condition == null || !ObjectUtils.equals(presenter.equipmentCard.getCondition(), condition.getId())) {
                    presenter.equipmentCard.setCondition(condition != null ? condition.getId() : null);
                    presenter.equipmentCard.setStateName(condition != null ? condition.getName() : null);
                    presenter.refreshState();
                }
            }
            else if (type == EquipmentEntityType.SALE_TYPE) {
                SaleType saleType = (SaleType) data.getSerializableExtra("payload");
                // A sale type sets the cost and its formatted form together; a null payload clears
                // both.
                if (saleType == null
                        || !ObjectUtils.equals(presenter.equipmentCard.getOperationTypeId(), saleType.getId())) {
                    presenter.equipmentCard.setOperationTypeId(saleType != null ? Long.valueOf(saleType.getId()) : null);
                    presenter.equipmentCard.setOperationTypeName(saleType != null ? saleType.getName() : null);
                    if (saleType != null) {
                        Long cost = saleType.getCost();
                        presenter.equipmentCard.setCost(cost);
                        presenter.equipmentCard.setCostPretty(cost != null ? PriceFormatter.format(cost) : null);
                    } else {
                        presenter.equipmentCard.setCost(null);
                        presenter.equipmentCard.setCostPretty(null);
                    }
                    presenter.refreshState();
                }
            }
            else if (type == EquipmentEntityType.STB_NUMBER) {
                // Applied every time, with no equality check, and a null payload clears the STB
                // number.
                StbNumber stbNumber = (StbNumber) data.getSerializableExtra("payload");
                presenter.equipmentCard.setStbNumber(stbNumber != null ? stbNumber.getId() : null);
                presenter.equipmentCard.setStbName(stbNumber != null ? stbNumber.getName() : null);
                presenter.refreshState();
            }
        }
        else if (requestCode == 4) {
            // The form returns text, and parseInteger's result is stored as is; a null count shows
            // as an empty field.
            Integer count = ObjectUtils.parseInteger(data.getStringExtra("payload"));
            presenter.equipmentCard.setCount(count);
            presenter.refreshState();
        }
    }

    /**
     * The id carries DIALOG_REQUEST_CODE so the returned ResultEvent can be matched in
     * onEventMainThread.
     */
    @Override public final void showMessageDialog(String message) {
        Bundle args = new Bundle();
        args.putCharSequence("message_string", message);
        args.putInt("id", DIALOG_REQUEST_CODE);

        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "MessageDialog");
    }

    public void onEventMainThread(AlertDialogFragment.ResultEvent event) {
        // Only this fragment's dialog closes the activity, reporting RESULT_OK to the caller.
        if (event.requestCode == DIALOG_REQUEST_CODE) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events reach this fragment only while it is started; onStop unregisters before the
        // superclass stops.
        eventRegistrar.register(this, false);
    }

    @Override
    public final void onStop() {
        eventRegistrar.unregister(this);
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible snackbar so it does not outlive the fragment.
        if (snackbar != null) snackbar.dismiss();
    }

    @Override
    public final void showProgress() {
        stateLayout.showLoading();
    }

    @Override
    public final void showContent() {
        stateLayout.showContent();
    }

    @Override
    public final void setLoadingVisible(boolean visible) {
        ViewUtils.showProgress(this, visible, getString(R.string.message_loading));
    }

    @Override
    public final void showSnackbar(String message) {
        // Only one snackbar shows at a time, because the previous one is dismissed first.
        if (snackbar != null) {
            snackbar.dismiss();
        }

        int duration = Snackbar.LENGTH_LONG;
        snackbar = ViewUtils.makeSnackbar(getView(), message, duration);
        snackbar.show();
    }

    @Override
    public final void updateViews(EquipmentCard equipmentCard, EquipmentCardState state) {
        typeView.setText(equipmentCard.getTypeEquipmentName());
        modelView.setText(equipmentCard.getModelEquipmentName());
        conditionView.setText(equipmentCard.getStateName());
        purchaseMethodView.setText(equipmentCard.getOperationTypeName());
        stbNumberView.setText(equipmentCard.getStbName());
        priceView.setText(equipmentCard.getCostPretty());
        serialNumberView.setText(equipmentCard.getSerialNumber());
        stockView.setText(equipmentCard.getAgentName());

        // For example, a count of 3 shows as "3 шт."; null clears the text.
        Integer count = equipmentCard.getCount();
        if (count != null) {
            countView.setText(String.format("%s шт.", equipmentCard.getCount()));
        } else {
            countView.setText(null);
        }

        // Each flag enables one view: a to d cover type, model, condition and purchase method, r
        // covers the STB number, and s to v cover price, serial number, stock and count.
        typeView.setEnabled(state.a);
        modelView.setEnabled(state.b);
        conditionView.setEnabled(state.c);
        purchaseMethodView.setEnabled(state.d);
        stbNumberView.setEnabled(state.r);
        priceView.setEnabled(state.s);
        serialNumberView.setEnabled(state.t);
        stockView.setEnabled(state.u);
        countView.setEnabled(state.v);

        // The action button is shown only once the card has an order number.
        ViewUtils.setVisible(actionView, equipmentCard.getOrderNumber() != null);
        stateLayout.refresh();
    }

    @Override
    public final void openEntitySearch(EquipmentCard card, EquipmentEntityType entityType) {
        Bundle args = new Bundle();

        EntitySearchParams.Builder builder = new EntitySearchParams.Builder();
        // Mode, entity type and the current card travel to the search screen inside one serialized
        // EntitySearchParams under "params".
        builder.mode = 5;
        builder.entityType = entityType;
        builder.equipmentCard = card;
        args.putSerializable("params", new EntitySearchParams(builder));

        Bundle navigationArgs = new Bundle();
        navigationArgs.putAll(args);
        // class_name names the fragment for the navigator to open; request code 1 routes the
        // result back to the entity branch of onActivityResult.
        navigationArgs.putString("class_name", EquipmentEntitiesFragment.class.getName());
        navigator.openForResult(this, navigationArgs, 1);
    }

    @Override
    public final void showCountInput(String value) {
        FormElementFragment.Builder builder = new FormElementFragment.Builder();
        builder.setTitle(getString(R.string.label_count));
        builder.setNumeric();
        // Counts are limited to the range 1 through 99; the value comes back as text under
        // "payload" with request code 4.
        builder.args.putFloat("limit_min", 1.0F);
        builder.args.putFloat("limit_max", 99.0F);
        builder.setValue(value);
        navigator.openFormForResult(this, builder, 4);
    }
}
