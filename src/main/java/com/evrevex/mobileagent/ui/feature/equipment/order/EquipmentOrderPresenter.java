/*
 * Holds the equipment order model and the loaded device list, and turns them into the rows the
 * fragment shows. onFirstViewAttach loads devices, and onDevicesLoaded stores them and calls
 * updateView. updateView rebuilds the rows with buildItems and shows the done control when
 * isOrderComplete holds. The fragment writes step results straight into orderModel, then calls
 * updateView, and also calls updateDevices after category, condition or sale type changes.
 * openOrderStep asks the view to launch the search screen for a step, passing the current model.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;






import app.equipment.EquipmentOrderData;
import app.equipment.EquipmentOrderView;

import order.EquipmentRepository;

import bolts.Task;

import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;

import app.ui.adapters.FragmentParams;
import app.ui.adapters.OrderStepType;

import app.ui.holders.CheckableItemHolder;
import app.ui.holders.ItemHolder;

import app.ui.item.GenericValueItem;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ObjectUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

/**
 * Presenter для заказа оборудования
 */
@InjectViewState
public class EquipmentOrderPresenter extends BasePresenter<EquipmentOrderView> {

    /**
     * Null until the first load succeeds. While it is null, isOrderComplete stays false and no
     * guarantee section is built.
     */
    public List<Device> devices;
    /**
     * Mutated and sometimes replaced by the fragment, but in the shown code it is never set to
     * null after construction.
     */
    public EquipmentOrderData orderModel;
    public final EquipmentRepository devicesInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final Context context;

    public EquipmentOrderPresenter(Context context, EquipmentRepository devicesInteractor, ErrorMessageResolver errorMessageFactory) {
        this.context = context;
        this.devicesInteractor = devicesInteractor;
        this.errorMessageFactory = errorMessageFactory;

        orderModel = new EquipmentOrderData();
    }

    /**
     * Reloads the devices for the current selection (the copy keeps the selection fields, without
     * prepaid or guarantee; the device list itself doesn't depend on them). The result is handled
     * on the UI thread.
     */
    public final void updateDevices() {
        EquipmentOrderData order = this.orderModel;
        EquipmentRepository interactor = this.devicesInteractor;
        EquipmentOrderData request = new EquipmentOrderData();
        request.equipmentType = order.equipmentType;
        request.condition = order.condition;
        request.saleSchema = order.saleSchema;
        request.saleAction = order.saleAction;
        request.price = order.price;
        request.versionId = order.versionId;
        // No loading state is shown here, so the current rows stay on screen until the reload's
        // result arrives in onDevicesLoaded.
        interactor.loadDevices()
                .continueWith(this::onDevicesLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void updateView() {
        // Refreshes both the rows and the done control, so every change to orderModel or devices
        // has to end with this call.
        getViewState().showData(buildItems(devices, orderModel));
        getViewState().showDone(isOrderComplete());
    }

    public final boolean isOrderComplete() {
        // Version id, prepayment and guarantee are not required. For example, category, condition,
        // schema and action set but price null gives false; price set but devices still null also
        // gives false.
        return devices != null
                && orderModel.equipmentType != null
                && orderModel.condition != null
                && orderModel.saleSchema != null
                && orderModel.saleAction != null
                && orderModel.price != null;
    }

    public final void openOrderStep(OrderStepType step) {
        EquipmentOrderView viewState = getViewState();
        // The step screen gets the live model along with the feature and the step; its result
        // comes back through the fragment's onActivityResult.
        FragmentParams.Builder builder = new FragmentParams.Builder();
        builder.feature = FragmentParams.Feature.EQUIPMENT_ORDER;
        builder.equipment = orderModel;
        builder.stepType = step;
        viewState.launchSearch(new FragmentParams(builder));
    }

    public final ArrayList<GenericValueItem> buildItems(List<Device> devices, EquipmentOrderData order) {
        // Rows are built in a fixed order: a header, four value rows with ids 1 to 4, an optional
        // prepayment checkbox (id 5), the price text, then an optional guarantee section (ids 6
        // and 7). Row types are 0 header, 1 value, 2 checkbox and 3 text; unset values pass null
        // together with the textview_empty text.
        ArrayList<GenericValueItem> defaultItems = new ArrayList<>();
        final String defaultText = context.getString(R.string.textview_empty);

        defaultItems.add(new GenericValueItem(0, context.getString(R.string.equipment_card_details)));
        // параметры заказа
        EquipmentTypeEntity equipment;
        Condition condition;
        SaleSchema saleSchema;
        SaleAction saleSchemaAction;
        // получение данных
        equipment = order.equipmentType;
        condition = order.condition;
        saleSchema = order.saleSchema;
        saleSchemaAction = order.saleAction;

        defaultItems.add(new GenericValueItem(1, new ItemHolder.Model(
                context.getString(R.string.equipment_search_hint_category),
                equipment != null ? equipment.getName() : null, defaultText), 1));

        // The last flag is true only once the previous step has a value: condition waits for
        // category, sale type for condition, and sale action for sale type.
        defaultItems.add(new GenericValueItem(1, new ItemHolder.Model(
                context.getString(R.string.equipment_condition_title),
                condition != null ? condition.getName() : null, defaultText, order.equipmentType != null), 2));

        defaultItems.add(new GenericValueItem(1, new ItemHolder.Model(
                context.getString(R.string.equipment_sale_type_title),
                saleSchema != null ? saleSchema.getName() : null, defaultText, order.condition != null), 3));

        defaultItems.add(new GenericValueItem(1, new ItemHolder.Model(
                context.getString(R.string.equipment_sale_title),
                saleSchemaAction != null ? saleSchemaAction.getName() : null, defaultText, order.saleSchema != null), 4));

        // Стоимость оборудования
        Price price = order.price;
        // если условие продажи является расссрочкой и имеется первоначальный платеж,
        // то он может быть рассрочен по абонентской плате,
        // поэтому предлагаем чекбокс
        if (price != null
                && price.getSchemaType() == SaleSchema.Type.MOUNTLY
                && price.getFee() != null
                && price.getFeeWithInit() != null) {
            // Offered only when a monthly price has both fee and feeWithInit. The fragment sets
            // prepaid automatically only when fee is null, so the checkbox and the automatic
            // prepayment never apply to the same price.
            defaultItems.add(new GenericValueItem(2, new CheckableItemHolder.CheckedItem(
                    context.getString(R.string.equipment_search_prepayment),
                    order.prepaid), 5));
        }

        if (price != null) {
            ArrayList<CharSequence> priceText = new ArrayList<>();

            // A lump sum shows the cost and rent shows the monthly fee. Monthly shows the full
            // cost plus either the fee (not prepaid) or the initial cost and feeWithInit
            // (prepaid). Any missing amount prints "--".
            if (price.getSchemaType() == SaleSchema.Type.LUMP) {
                String cost = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : "--";
                priceText.add(ViewUtils.labeledSpannable(context,
                        context.getString(R.string.equipment_redeem),
                        cost,
                        R.color.equipment_price));
            } else if (price.getSchemaType() == SaleSchema.Type.RENT) {
                String fee = price.getFee() != null ? DisplayFormats.formatRublesPerMonthLong(price.getFee()) : "--";
                priceText.add(ViewUtils.labeledSpannable(context,
                        context.getString(R.string.equipment_rate),
                        fee,
                        R.color.equipment_price));
            } else if (price.getSchemaType() == SaleSchema.Type.MOUNTLY) {
                if (order.prepaid) {
                    String cost = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : "--";
                    priceText.add(ViewUtils.labeledSpannable(context,
                            context.getString(R.string.equipment_cost_full),
                            cost,
                            R.color.equipment_price));

                    String costInit = price.getCostInit() != null ? DisplayFormats.formatKopecksLong(price.getCostInit()) : "--";
                    priceText.add(ViewUtils.labeledSpannable(context,
                            context.getString(R.string.equipment_search_prepayment),
                            costInit,
                            R.color.equipment_price));

                    String fee = price.getFeeWithInit() != null ? DisplayFormats.formatRublesPerMonthLong(price.getFeeWithInit()) : "--";
                    priceText.add(ViewUtils.labeledSpannable(context,
                            context.getString(R.string.equipment_rate),
                            fee,
                            R.color.equipment_price));
                } else {
                    String cost = price.getCost() != null ? DisplayFormats.formatKopecksLong(price.getCost()) : "--";
                    priceText.add(ViewUtils.labeledSpannable(context,
                            context.getString(R.string.equipment_cost_full),
                            cost,
                            R.color.equipment_price));

                    String fee = price.getFee() != null ? DisplayFormats.formatRublesPerMonthLong(price.getFee()) : "--";
                    priceText.add(ViewUtils.labeledSpannable(context,
                            context.getString(R.string.equipment_rate),
                            fee,
                            R.color.equipment_price));
                }
            }

            // All price lines are joined into one text row.
            defaultItems.add(new GenericValueItem(3, ViewUtils.joinLines(priceText)));

            // получаем срок гарантии
            Long equipmentTypeId = order.equipmentType.getId();
            // These reads assume category, condition and sale schema are set whenever price is.
            // The fragment clears price whenever condition or sale type changes, and starts a
            // fresh model on a new category.
            Long conditionId = order.condition.getId();
            Integer schemaTypeId = order.saleSchema.getId();

            // первое устройство выбранного типа с указанным сроком действия у первой версии цен
            Device device = null;
            // isOrderedDevice is the opposite test for the same type. If no device qualifies, or
            // devices is still null, no guarantee section is added.
            if (devices != null) {
                for (Device candidate : devices) {
                    if (AccountComparator.areEqual(equipmentTypeId, Long.valueOf(candidate.getTypeId().longValue()))
                            && CollectionUtils.isNotEmpty(candidate.getPriceVersions())
                            && candidate.getPriceVersions().get(0).getValidityPeriod() != null) {
                        device = candidate;
                        break;
                    }
                }
            }
            if (device != null) {
                List<PriceVersion> priceVersions = device.getPriceVersions();
                if (CollectionUtils.isNotEmpty(priceVersions)) {
                    for (PriceVersion version : priceVersions) {

                        // The first version for the chosen condition and, within it, the first
                        // price whose schema equals the chosen sale schema id decide that the
                        // section is added. The method returns right after, so at most one section
                        // appears. Example: versions exist for conditions 1 and 2, condition 2 is
                        // selected, its prices have schemas 3 and 5, and schema 5 is selected; the
                        // section is added on the second price.
                        if (conditionId != null && conditionId.longValue() == version.getConditionId()) {
                            List<Price> prices = version.getPrices();
                            if (CollectionUtils.isNotEmpty(prices)) {
                                for (Price priceItem : prices) {
                                    if (AccountComparator.areEqual(priceItem.getSchema(), schemaTypeId)) {

                                        List<GenericValueItem> items = new ArrayList<>();

                                        items.add(new GenericValueItem(0, context.getString(R.string.equipment_guarantee)));
                                        items.add(new GenericValueItem(2, new CheckableItemHolder.CheckedItem(
                                                context.getString(R.string.equipment_guarantee_title),
                                                order.guaranteed), 6));

                                        // The guarantee row (id 7) and its price appear only while
                                        // the checkbox is on; with no guarantee chosen, the row
                                        // shows the empty text.
                                        if (order.guaranteed) {
                                            Guarantee guarantee = order.guarantee;
                                            // Гарантийный срок
                                            items.add(new GenericValueItem(1,
                                                    new ItemHolder.Model(context.getString(R.string.equipment_guarantee_validity),
                                                            guarantee != null
                                                                    ? guarantee.getName()
                                                                    + ", срок действия: "
                                                                    + (guarantee.getValidityPeriod() != null
                                                                    ? guarantee.getValidityPeriod().getName() : "")
                                                                    : null,
                                                            defaultText),
                                                    7));

                                            // Цена гарантийного обслуживания
                                            ArrayList<CharSequence> guaranteePriceText = new ArrayList<>();
                                            Price guaranteePrice = guarantee != null ? guarantee.getPrice() : null;
                                            // The price row is added only when the guarantee has a
                                            // price. The cost and fee lines are each skipped when
                                            // null, so if both are null the row has no lines.
                                            if (guaranteePrice != null) {
                                                if (guaranteePrice.getCost() != null) {
                                                    String cost = DisplayFormats.formatKopecksLong(guaranteePrice.getCost());
                                                    guaranteePriceText.add(ViewUtils.labeledSpannable(context,
                                                            context.getString(R.string.equipment_cost_short),
                                                            cost,
                                                            R.color.equipment_price));
                                                }

                                                if (guaranteePrice.getFee() != null && guaranteePrice.getFee() != null) {
                                                    String fee = DisplayFormats.formatRublesPerMonthLong(guaranteePrice.getFee());
                                                    guaranteePriceText.add(ViewUtils.labeledSpannable(context,
                                                            context.getString(R.string.equipment_rate),
                                                            fee,
                                                            R.color.equipment_price));
                                                }

                                                items.add(new GenericValueItem(3, ViewUtils.joinLines(guaranteePriceText)));
                                            }
                                        }

                                        defaultItems.addAll(items);

                                        return defaultItems;
                                    }
                                }
                            }

                        }

                    }
                }
            }

        }

        // Reached when price is null or no matching device, version and price exist; in that case
        // there is no guarantee section.
        return defaultItems;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // devices is still null here, so the done control starts hidden while the loading state
        // shows.
        getViewState().showDone(isOrderComplete());
        getViewState().showLoading();

        // The same load as updateDevices, but preceded by showLoading.
        devicesInteractor.loadDevices().continueWith(this::onDevicesLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * A loaded device list redraws the order; a failed load shows the error and its message.
     */
    public final Void onDevicesLoaded(Task<List<Device>> task) {
        // A failure switches to the error state and also shows the resolved message in a snackbar;
        // devices keeps its previous value.
        if (task.isFaulted()) {
            getViewState().showError();
            getViewState().showError(errorMessageFactory.create(task.getError()));
            return null;
        }
        // On success the list is replaced, and the rows, price and guarantee section are rebuilt
        // against it.
        devices = task.getResult();
        updateView();
        return null;
    }

    /**
     * The device of the ordered type whose first price version has no validity period (no
     * guarantee device).
     */
    public final boolean isOrderedDevice(Device device) {
        // The device's type id is widened to long and compared with the order's category id. The
        // order must already have a category, or getId throws.
        return ObjectUtils.areEqual(orderModel.equipmentType.getId(), device.getTypeId().longValue())
                && (CollectionUtils.isEmpty(device.getPriceVersions()) || device.getPriceVersions().get(0).getValidityPeriod() == null);
    }
}
