/*
 * Keeps the equipment card being filled in, the chosen order task and a set of per-field enable
 * flags, and pushes card and flags to the view together through refreshState after each change.
 * Orders are loaded once, on the first view attach. selectTasks copies the chosen task's order and
 * device numbers into the card. setEquipment rebuilds the card with createCardFromEquipment, which
 * pre-fills each level that offers a single choice. saveState and restoreState carry the card,
 * flags, search model, equipment and task states across recreation under matching bundle keys.
 */
package com.evrevex.mobileagent.ui.feature.equipment.add;

import android.os.Bundle;

import com.evrevex.mobileagent.io.model.OrderTask;
import com.evrevex.mobileagent.io.model.OrderTasksModel;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.StateModel;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.Equipment;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentSearchModel;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.io.model.equipment.Model;
import com.evrevex.mobileagent.io.model.equipment.SaleType;
import com.evrevex.mobileagent.io.model.lira.Agent;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import a7.EquipmentEntityType;

import i2.ErrorHandler;

import com.evrevex.mobileagent.util.CollectionUtils;

import k4.ResponseMapper;

import moxy.InjectViewState;

import o4.ApiProvider;
import o4.StateProvider;

import o5.PriceFormatter;
import o5.ResultRouter;

import v3.Stateful;

import v4.ErrorRecoveryAction;

import com.evrevex.mobileagent.util.ObjectUtils;

import app.equipment.add.EquipmentAddView;
import w6.EquipmentCardState;

@InjectViewState
public class EquipmentAddPresenter extends BasePresenter<EquipmentAddView> implements Stateful {
    public final ApiProvider apiProvider;
    public final StateProvider stateProvider;
    public final ResultRouter resourceProvider;

    /**
     * Task check states written and read by saveState and restoreState; selectTasks works on
     * tasksModel's own state list instead.
     */
    public List<StateModel> states;

    /**
     * Holds tasks and states as parallel lists: selectTasks reads state i for task i, so the state
     * list must be at least as long as the task list.
     */
    public OrderTasksModel tasksModel;
    /**
     * Task whose order and device numbers go into the card; null while nothing is checked.
     * refreshState looks at the card's order number, not at this field, to decide whether an order
     * is chosen.
     */
    public OrderTask selectedTask;

    /**
     * When true, refreshState keeps the count field disabled; setEquipment resets it to false.
     */
    public boolean searchedInStock;
    /**
     * Equipment last picked; refreshState reads its models and type to adjust the flags, and a
     * null value skips those checks.
     */
    public Equipment equipment;

    public EquipmentCard equipmentCard;
    public EquipmentCardState cardState;
    public EquipmentSearchModel searchModel;

    /**
     * The card comes from the caller, while the enable flags and search model start empty and may
     * be replaced by restoreState.
     */
    public EquipmentAddPresenter(ApiProvider apiProvider, StateProvider stateProvider, ResultRouter resourceProvider,
                          EquipmentCard card) {
        this.apiProvider = apiProvider;
        this.stateProvider = stateProvider;
        this.resourceProvider = resourceProvider;
        this.equipmentCard = card;

        cardState = new EquipmentCardState();
        searchModel = new EquipmentSearchModel();
    }

    @Override
    public final void saveState(Bundle outState) {
        // states must hold an ArrayList, or null, for this cast to succeed.
        outState.putParcelableArrayList("states", (ArrayList<StateModel>) states);
        outState.putSerializable("equipment", equipment);
        outState.putSerializable("equipment_card", equipmentCard);
        outState.putSerializable("equipment_card_state", cardState);
        outState.putSerializable("search_model", searchModel);
        outState.putBoolean("searched_in_stock", searchedInStock);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // A null bundle means a first creation, so the constructor's values stay.
        if (savedInstanceState != null) {
            states = savedInstanceState.getParcelableArrayList("states");
            equipment = (Equipment) savedInstanceState.getSerializable("equipment");
            EquipmentCard card = (EquipmentCard) savedInstanceState.getSerializable("equipment_card");
            // Card, flags and search model only replace current values when present, so the
            // constructor's card survives a bundle that lacks them; states and equipment are
            // overwritten even with null.
            if (card != null) this.equipmentCard = card;
            EquipmentCardState state = (EquipmentCardState) savedInstanceState.getSerializable("equipment_card_state");
            if (state != null) this.cardState = state;
            EquipmentSearchModel model = (EquipmentSearchModel) savedInstanceState.getSerializable("search_model");
            if (model != null) this.searchModel = model;
            // A missing key reads as false.
            searchedInStock = savedInstanceState.getBoolean("searched_in_stock");
        }
    }

    public final void refreshState() {
        EquipmentCardState state = cardState;
        EquipmentCard card = equipmentCard;
        Equipment equipment = this.equipment;

        // Without an order number, every flag set below ends false.
        boolean orderSelected = card.getOrderNumber() != null;

        // Worked example: order set, type id set, marka and condition null gives a=true, b=true,
        // c=false, d=false.
        state.a = orderSelected;
        state.b = orderSelected && card.getEquipmentTypeId() != null;
        state.c = orderSelected && card.getMarka() != null;
        state.d = orderSelected && card.getCondition() != null;

        boolean stbEnabled = false;
        boolean countEnabled = false;

        if (equipment != null) {
            // One model with a null id forces b to false and lets c follow the order alone, so c
            // can be true with no marka on the card.
            if (CollectionUtils.isNotEmpty(equipment.getModels()) && equipment.getModels().size() == 1 && equipment.getModels().get(0).getId() == null) {
                state.b = false;
                state.c = orderSelected;
            }
            EquipmentTypeEntity type = equipment.getType();
            // Count needs the type's count to be 1 and STB needs its stb to be 1; a null type or a
            // null value leaves both false.
            countEnabled = orderSelected && type != null && type.getCount() != null && type.getCount() == 1;
            stbEnabled = orderSelected && type != null && type.getStb() != null && type.getStb() == 1L;
        }

        // A true searchedInStock turns count off whatever the type says.
        countEnabled = countEnabled && !searchedInStock;

        // Price, serial number and stock depend only on an order being chosen.
        state.s = orderSelected;
        state.t = orderSelected;
        state.u = orderSelected;
        state.v = countEnabled;
        state.r = stbEnabled;

        cardState = state;
        // Card and flags are sent together, so the view shows values and enabled state from the
        // same pass.
        getViewState().updateViews(equipmentCard, cardState);
    }

    public final void onOrderTaskCheckListener(boolean confirmed, ServiceType orderType, boolean checked) {
        if (!confirmed) {
            getViewState().showTasks(tasksModel); // возвращаем отмененную галку
            return;
        }

        // On confirmation the equipment and card are cleared first, and selectTasks then runs with
        // cleared set to true so it does not ask again.
        equipment = null;
        equipmentCard = createCardFromEquipment(null);
        refreshState();

        selectTasks(orderType, checked, true);
    }

    public final void selectTasks(ServiceType orderType, boolean active, boolean cleared) {
        // With a task already chosen and the card holding more than its order and device numbers,
        // this asks for confirmation unless cleared is true, and changes nothing until then.
        if (selectedTask != null) {
            // A card holding only the copied order and device numbers is the baseline; equality
            // with it, by ObjectUtils.equals, means nothing else has been filled in.
            EquipmentCard card = new EquipmentCard();
            card.setOrderNumber(equipmentCard.getOrderNumber());
            card.setDeviceNumber(equipmentCard.getDeviceNumber());
            if (!ObjectUtils.equals(card, equipmentCard) && !cleared) {
                getViewState().showClearConfirmation("Выбранное оборудование будет очищено. Продолжить?", orderType, active);
                return;
            }
        }

        List<OrderTask> tasks = tasksModel.getTasks();
        List<StateModel> states = tasksModel.getStates();
        selectedTask = null;
        // Every state is unchecked, then tasks of orderType get active. For example, tasks of
        // types X and Y with orderType Y and active true end with states false and true and the Y
        // task selected. With several matches, the last one becomes selectedTask.
        for (int i = 0, size = tasks.size(); i < size; i++) {
            OrderTask task = tasks.get(i);
            StateModel state = states.get(i);
            state.checked = false;
            if (task.getServiceType() == orderType) {
                state.checked = active;
                if (active) selectedTask = task;
            }
        }

        // A null selection clears both numbers on the card.
        equipmentCard.setOrderNumber(selectedTask != null ? selectedTask.getNumber() : null);
        equipmentCard.setDeviceNumber(selectedTask != null ? selectedTask.getDeviceNumber() : null);

        getViewState().showTasks(tasksModel);
        refreshState();
    }

    public final void setEquipment(Equipment equipment) {
        // Equipment with the card's current type id is ignored, keeping the picks made below the
        // type; null equipment always passes and clears the card.
        if (equipment != null && ObjectUtils.equals(equipmentCard.getEquipmentTypeId(), equipment.getTypeId())) {
            return;
        }
        this.equipment = equipment;
        this.searchedInStock = false;
        // The rebuilt card has no order numbers, so they are copied back from selectedTask.
        this.equipmentCard = createCardFromEquipment(equipment);

        this.equipmentCard.setOrderNumber(selectedTask != null ? selectedTask.getNumber() : null);
        this.equipmentCard.setDeviceNumber(selectedTask != null ? selectedTask.getDeviceNumber() : null);
        refreshState();
    }

    /**
     * Returns an empty card for null equipment.
     */
    public final EquipmentCard createCardFromEquipment(Equipment equipment) {
        EquipmentCard card = new EquipmentCard();
        if (equipment != null) {
            card.setEquipmentTypeId(equipment.getTypeId());
            card.setTypeEquipmentName(equipment.getTypeName());

            // устанавливаем первое дефолтное значение, если оно единственное
            if (CollectionUtils.isNotEmpty(equipment.getModels()) && equipment.getModels().size() == 1) {
                Model model = equipment.getModels().get(0);
                card.setMarka(model.getId());
                card.setModelEquipmentName(model.getName());

                // Each deeper level is pre-filled only when the level above was. For example, one
                // model with two conditions sets marka and model name but leaves condition, sale
                // type and cost null.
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
                        // A null cost leaves both cost fields null instead of being formatted.
                        card.setCostPretty(cost != null ? PriceFormatter.format(cost) : null);
                    }
                }
            }
        }
        return card;
    }

    /**
     * Mutates and returns the same model: search is enabled only with a selected task, an agent
     * and a non-blank serial number.
     */
    public final EquipmentSearchModel updateSearchAction(EquipmentSearchModel searchModel) {
        Agent agent = searchModel.getAgent();
        String serialNumber = searchModel.getSearchSerialNumber();
        searchModel.setSearchActionEnabled(selectedTask != null && agent != null && !CollectionUtils.isBlank(serialNumber));
        return searchModel;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Progress is shown before the load, which runs only on the first attach.
        getViewState().showProgress();
        // The mapped response goes to an ErrorRecoveryAction holding this presenter, and errors go
        // to ErrorHandler.ON_ERROR.
        apiProvider.api.loadOrders()
                .map(ResponseMapper.INSTANCE)
                .subscribe(new ErrorRecoveryAction(this, 20), ErrorHandler.ON_ERROR);
    }

    public final void openEntitySelection(EquipmentEntityType entityType) {
        // Passes the current card, so the search receives the values chosen so far.
        getViewState().openEntitySearch(equipmentCard, entityType);
    }

    /**
     * Creates a presenter around the given starting card.
     */
    public interface Factory {
        EquipmentAddPresenter create(EquipmentCard card);
    }
}
