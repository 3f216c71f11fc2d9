/*
 * Runs the screen where an agent picks one order line: either a device (category, model,
 * condition, sale type, sale action, optional initial fee) or SIM cards (tariff system, tariff,
 * number type, count). Spinner callbacks clear the selections that depend on them, then start
 * bolts task chains whose UI-thread continuations fill the next spinner. Device and tariff lists
 * arrive as sticky EventBus events posted by LoadDevicesCallback and LoadTariffsCallback, and the
 * fragment receives them only while registered between onStart and onStop. After each change,
 * updateButtonState decides panel visibility, starts the cost lookup and enables or disables Next.
 * A DeviceEvent prefills the form to edit an existing line; Next then either checks SIM tariffs
 * for duplicates and requests a SIM cost, which comes back as a Cost event, or resolves the device
 * offer.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cache.CachePolicy;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.City;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeviceCategory;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.device.DeviceInfo;
import com.evrevex.mobileagent.io.model.device.Model;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.net.entity.GetDeviceRequest;
import com.evrevex.mobileagent.net.entity.GetSimCostRequest;
import com.evrevex.mobileagent.net.entity.GetTariffsSimRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.mvno.GetTpCostRequest;
import com.evrevex.mobileagent.ui.widget.EnumSpinner;
import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;
import com.evrevex.mobileagent.ui.widget.ParcelableSpinner;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.PluralUtils;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.util.ViewUtils;
import app.widget.controls.EnumSpinnerClickListener;
import app.AppComponentHolder;
import costs.CostMapper;
import app.data.RequestCache;
import app.di.AppComponent;
import app.dialog.AlertDialogFragment;
import app.dialog.ChoiceDialogFragment;
import model.values.Cost;
import model.values.OrderDeviceList;
import model.values.TariffCategoryHolder;
import mappers.ResultMapper;
import app.order2.DeviceResolver;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import regions.FirstItemMapper;
import app.repository.ApplicationRepository;
import app.repository.DeviceOrderRepository;
import app.repository.RegionRepository;
import repository.SelectDeviceOffer;
import tariffs.TariffsInteractor;
import app.validation.ValidationException;
import core.Events.DeviceEvent;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DeviceOrderFragment extends BaseFragment {

    /**
     * Read from the "onlySim" argument; when true the category spinner is hidden and the SIM flow
     * is used regardless of category.
     */
    public boolean onlySim;
    /**
     * Process-wide instance that supplies the category list and the connection address whose
     * region keys every request.
     */
    public DeliveryApplication application;
    /**
     * In SIM-only mode, its application supplies the GSM service for the duplicate check and the
     * connection address for the region lookup.
     */
    public ApplicationRepository orderSession;
    public DeviceOrderRepository deviceApi;
    /**
     * Only its price is read, by updateButtonState; when it is null the initial-fee switch stays
     * hidden.
     */
    public DeviceInfo deviceInfo;
    public RequestCache simApi;
    public TariffsInteractor mvnoApi;
    public RegionRepository regionApi;

    /**
     * Holds the SIM count, starting at 1; it is saved and restored with the instance state and
     * copied into the SIM result.
     */
    public CountController countController;
    public app.navigation.NavigatorHolder navigator;

    public ParcelableSpinner<DeviceCategory> categorySpinner;
    public ParcelableSpinner<DeviceCondition> conditionSpinner;
    public ParcelableSpinner<OrderDevice> deviceSpinner;
    public ParcelableSpinner<SaleSchema> saleTypeSpinner;
    public ParcelableSpinner<SaleAction2> saleActionSpinner;

    public ParcelableSpinner<TariffCategorySim> tariffTypeSpinner;
    public ParcelableSpinner<TariffSim> tariffSpinner;
    public EnumSpinner<NumberType> numberTypeSpinner;

    public View saleTypeLayout;
    public View conditionLayout;
    public View deviceLayout;
    public ItemViewSwitch initialFeeSwitch;

    public View devicePanel;
    public View spinnersPanel;
    public View simLayout;
    public TextView costText;
    public Button nextButton;
    public ProgressDialog progressDialog;

    /**
     * Choosing a category resets all six dependent spinners, then loads either the SIM tariffs or
     * the device models.
     */
    public final ParcelableSpinner.Callbacks categoryCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((DeviceCategory) item).getName();
        }

        @Override
        public final void onResult(Object result) {
            DeviceCategory category = (DeviceCategory) result;
            deviceSpinner.setResult(null);
            conditionSpinner.setResult(null);
            saleTypeSpinner.setResult(null);
            saleActionSpinner.setResult(null);
            tariffTypeSpinner.setResult(null);
            tariffSpinner.setResult(null);
            // category "8" is ordered as SIM cards with tariffs
            if ("8".equals(category.getId())) {
                loadTariffs();
            } else {
                loadDevices();
            }
            updateButtonState();
        }
    };

    /**
     * Choosing a condition needs a category and a device already selected, because it reads both
     * results to load the sale types for that model in that condition.
     */
    public final ParcelableSpinner.Callbacks conditionCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((DeviceCondition) item).getName();
        }

        @Override
        public final void onResult(Object result) {
            // The cast result is passed on so loadModelsByCondition can filter by its id.
            DeviceCondition condition = (DeviceCondition) result;
            saleTypeSpinner.setResult(null);
            saleActionSpinner.setResult(null);
            updateButtonState();
            loadModelsByCondition(getRegionKladrId(), PluralUtils.parseInteger(categorySpinner.getResult().getId()),
                    PluralUtils.parseLong(deviceSpinner.getResult().getId()), condition);
        }
    };

    /**
     * Choosing a model clears its condition, sale type and action, then loadOrderInfo fetches the
     * conditions available for that model.
     */
    public final ParcelableSpinner.Callbacks deviceCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((OrderDevice) item).getName();
        }

        @Override
        public final void onResult(Object result) {
            OrderDevice device = (OrderDevice) result;
            conditionSpinner.setResult(null);
            saleTypeSpinner.setResult(null);
            saleActionSpinner.setResult(null);
            updateButtonState();
            String regionKladrId = getRegionKladrId();
            Integer categoryId = PluralUtils.parseInteger(categorySpinner.getResult().getId());
            loadOrderInfo(PluralUtils.parseLong(device.getId()), categoryId, regionKladrId);
        }
    };

    /**
     * Choosing a sale type needs category, device and condition already selected; it loads the
     * actions for that combination.
     */
    public final ParcelableSpinner.Callbacks saleTypeCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object saleSchema) {
            String name = ((SaleSchema) saleSchema).getName();
            // A schema without a name is shown as an empty title.
            return name == null ? "" : name;
        }

        @Override
        public final void onResult(Object saleSchema) {
            SaleSchema schema = (SaleSchema) saleSchema;
            saleActionSpinner.setResult(null);
            updateButtonState();
            String regionKladrId = getRegionKladrId();
            Integer categoryId = PluralUtils.parseInteger(categorySpinner.getResult().getId());
            Long deviceId = PluralUtils.parseLong(deviceSpinner.getResult().getId());
            int conditionId = conditionSpinner.getResult().getId();
            int schemaId = schema.getId();
            // The models are fetched again for the region and category; ActionListTask reduces
            // them to the actions for this device, condition and schema, and showSaleActions puts
            // them into the action spinner on the UI thread.
            requestModels(regionKladrId, categoryId).onSuccess(new ActionListTask(deviceId, conditionId, schemaId))
                    .continueWith(DeviceOrderFragment.this::showSaleActions, bolts.Task.UI_THREAD_EXECUTOR, null);
        }
    };

    public final ParcelableSpinner.Callbacks saleActionCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((SaleAction2) item).title;
        }

        @Override
        public final void onResult(Object result) {
            // An action only completes the device selection; updateButtonState then enables Next
            // and fetches the cost.
            SaleAction2 action = (SaleAction2) result;
            updateButtonState();
        }
    };

    /**
     * Choosing a tariff system replaces the tariff list with that system's tariffs.
     */
    public final ParcelableSpinner.Callbacks tariffTypeCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((TariffCategorySim) item).getName();
        }

        @Override
        public final void onResult(Object result) {
            TariffCategorySim sim = (TariffCategorySim) result;
            tariffSpinner.setResult(null);
            // An empty system marks the tariff spinner as an error, but its items are still
            // replaced so no tariff from the previous system stays offered.
            if (CollectionUtils.isEmpty(sim.getTariffs())) {
                tariffSpinner.setState(ParcelableSpinner.State.ERROR);
            }
            tariffSpinner.setItems("Выберите тариф", sim.getTariffs(),
                    getFragmentManager(), "tariff_spinner");
            // A system with exactly one tariff selects it straight away, so Next can be enabled
            // without opening the dialog.
            if (sim.getTariffs().size() == 1) {
                tariffSpinner.setResult((TariffSim) sim.getTariffs().get(0));
            }
            updateButtonState();
        }
    };

    public final ParcelableSpinner.Callbacks tariffCallbacks = new ParcelableSpinner.Callbacks() {
        @Override
        public final String getTitle(Object item) {
            return ((TariffSim) item).getName();
        }

        @Override
        public final void onResult(Object result) {
            // Only the button state depends on the chosen tariff; it is read again at submit time.
            TariffSim sim = (TariffSim) result;
            updateButtonState();
        }
    };

    /**
     * The number type spinner needs no reaction to a choice; its result is read when the cost is
     * requested and when the SIM line is built.
     */
    public final EnumSpinner.Callbacks<NumberType> numberTypeCallbacks = new EnumSpinner.Callbacks<NumberType>() {};

    /**
     * True only for a monthly schema whose price has both a fee and a fee with initial payment;
     * for example, a monthly price with a fee but no fee-with-init gives false, which keeps the
     * initial-fee switch hidden.
     */
    public static boolean isMonthlyPrice(Price price) {
        return price != null && price.getSchemaType() == SaleSchema.Type.MOUNTLY && price.getFee() != null
                && price.getFeeWithInit() != null;
    }

    /**
     * Clears the three sticky events so that a later registration does not receive stale lists or
     * an old cost.
     */
    public static void unsubscribeEvents() {
        EventBus.getDefault().removeStickyEvent(OrderDeviceList.class);
        EventBus.getDefault().removeStickyEvent(TariffCategoryHolder.class);
        EventBus.getDefault().removeStickyEvent(Cost.class);
    }

    /**
     * Resolves the repositories, interactor and navigator from the application component; it
     * returns true in all cases.
     */
    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        AppComponent component = AppComponentHolder.component;
        navigator = component.navigatorProvider.get();
        simApi = component.requestCacheProvider.get();
        mvnoApi = component.tariffsInteractorProvider.get();
        regionApi = component.regionRepositoryProvider.get();
        orderSession = component.applicationRepositoryProvider.get();
        deviceApi = component.deviceOrderRepositoryProvider.get();
        EventBus eventBus = component.eventBusProvider.get();
        return true;
    }

    /**
     * Arguments must be present; a missing "onlySim" flag means the device flow.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = DeliveryApplication.getInstance();
        Bundle args = getArguments();
        // Read before onCreateView, which uses it to hide the category controls.
        onlySim = args.getBoolean("onlySim", false);
    }

    /**
     * Wires every spinner and restores its saved state before updateButtonState and the initial
     * loads run, because both read the spinner results.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.device_order_fragment, container, false);

        categorySpinner = (ParcelableSpinner<DeviceCategory>) result.findViewById(R.id.categorySpinner);
        // In SIM-only mode the category spinner gets no items and keeps a null result, so the SIM
        // checks test onlySim before reading the category.
        if (onlySim) {
            categorySpinner.setVisibility(View.GONE);
            result.findViewById(R.id.deviceCategoryLayout).setVisibility(View.GONE);
        } else {
            categorySpinner.setPlaceholders(
                    "Выбрать категорию",
                    null,
                    null
            );
            categorySpinner.setCallbacks(categoryCallbacks);
            categorySpinner.setItems("Выберите категорию",
                    application.getCategories(), getFragmentManager(), "category_spinner");
            // The tag passed here matches the key used in onSaveInstanceState, so a saved category
            // comes back after recreation.
            categorySpinner.restoreState(getFragmentManager(), savedInstanceState, "category_spinner");
        }

        // The three placeholders cover the empty, loading and not-found states that
        // setSpinnersState and the callbacks switch between.
        conditionSpinner = (ParcelableSpinner<DeviceCondition>) result.findViewById(R.id.conditionSpinner);
        conditionSpinner.setPlaceholders(
                "Выбрать состояние",
                "загрузка...",
                "отсутствует"
        );
        conditionSpinner.setCallbacks(conditionCallbacks);
        conditionSpinner.restoreState(getFragmentManager(), savedInstanceState, "condition_spinner");

        deviceSpinner = (ParcelableSpinner<OrderDevice>) result.findViewById(R.id.deviceSpinner);
        deviceSpinner.setPlaceholders(
                "Выбрать модель",
                "загрузка...",
                "отсутствует"
        );
        deviceSpinner.setCallbacks(deviceCallbacks);
        deviceSpinner.restoreState(getFragmentManager(), savedInstanceState, "device_spinner");

        saleTypeSpinner = (ParcelableSpinner<SaleSchema>) result.findViewById(R.id.saleTypeSpinner);
        saleTypeSpinner.setPlaceholders(
                "Выбрать способ приобретения",
                "загрузка...",
                "отсутствует"
        );
        saleTypeSpinner.setCallbacks(saleTypeCallbacks);
        saleTypeSpinner.restoreState(getFragmentManager(), savedInstanceState, "sale_type_spinner");

        saleActionSpinner = (ParcelableSpinner<SaleAction2>) result.findViewById(R.id.saleActionSpinner);
        saleActionSpinner.setPlaceholders(
                "Выбрать акцию",
                "загрузка...",
                "отсутствует"
        );
        saleActionSpinner.setCallbacks(saleActionCallbacks);
        saleActionSpinner.restoreState(getFragmentManager(), savedInstanceState, "sale_action_spinner");

        tariffTypeSpinner = (ParcelableSpinner<TariffCategorySim>) result.findViewById(R.id.tariffTypeSpinner);
        tariffTypeSpinner.setPlaceholders(
                "Выбрать систему расчетов",
                "загрузка...",
                "отсутствует"
        );
        tariffTypeSpinner.setCallbacks(tariffTypeCallbacks);
        tariffTypeSpinner.restoreState(getFragmentManager(), savedInstanceState, "tariff_type_spinner");

        tariffSpinner = (ParcelableSpinner<TariffSim>) result.findViewById(R.id.tariffSpinner);
        tariffSpinner.setPlaceholders(
                "Выбрать тариф",
                "загрузка...",
                "отсутствует"
        );
        tariffSpinner.setCallbacks(tariffCallbacks);
        tariffSpinner.restoreState(getFragmentManager(), savedInstanceState, "tariff_spinner");

        numberTypeSpinner = (EnumSpinner<NumberType>) result.findViewById(R.id.numberTypeSpinner);
        numberTypeSpinner.setPlaceholders(
                "Выбрать тип номера",
                null,
                null
        );
        numberTypeSpinner.setCallbacks(numberTypeCallbacks);
        EnumSpinner<NumberType> typeSpinner = numberTypeSpinner;
        FragmentManager fragmentManager = getFragmentManager();
        // The number type spinner is set up by hand: its values are the NumberType constants, and
        // it becomes clickable only when those constants are available.
        if ((typeSpinner.values = (Enum[]) NumberType.class.getEnumConstants()) != null) {
            typeSpinner.clickListener = new EnumSpinnerClickListener(typeSpinner, fragmentManager);
            typeSpinner.setState(EnumSpinner.State.NORMAL);
        }
        FragmentManager restoreManager = getFragmentManager();
        // Saved values and the saved choice override the defaults set above; the keys match
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            typeSpinner.values = (Enum[]) savedInstanceState.getSerializable(EnumSpinner.VALUES_KEY.concat("number_type_spinner"));
            ((EnumSpinner) typeSpinner)
                    .setResult((Enum) savedInstanceState.getSerializable(EnumSpinner.RESULT_KEY.concat("number_type_spinner")));
        }
        // reattach the selection listener to a choice dialog that survived recreation
        ChoiceDialogFragment choiceDialog = (ChoiceDialogFragment) restoreManager.findFragmentByTag("parcelable_spinner_enum".concat("number_type_spinner"));
        if (choiceDialog != null) {
            choiceDialog.callback = typeSpinner.selectionListener;
        }
        // With no saved choice the number type defaults to SIMPLE, so a SIM cost request always
        // has a type.
        if (numberTypeSpinner.getResult() == null) {
            numberTypeSpinner.setResult(NumberType.SIMPLE);
        }

        if (onlySim) {
            result.findViewById(R.id.simLaoutInfo).setVisibility(View.GONE);
        }

        // init sets the count to 1; a saved count then replaces it.
        countController = new CountController();
        countController.init(result, R.id.countPlusBtn, R.id.countMinusBtn, R.id.countValue);
        if (savedInstanceState != null) {
            countController.restore(savedInstanceState);
        }

        devicePanel = result.findViewById(R.id.devicePanel);
        spinnersPanel = result.findViewById(R.id.spinnersPanel);
        deviceLayout = result.findViewById(R.id.deviceLayout);
        conditionLayout = result.findViewById(R.id.conditionLayout);
        saleTypeLayout = result.findViewById(R.id.saleTypeLayout);
        initialFeeSwitch = result.findViewById(R.id.initialFeeSwitch);
        // Toggling the initial fee runs updateButtonState again, which fetches the cost with the
        // new flag.
        initialFeeSwitch.setOnCheckedChangeListener((itemId, checked) -> updateButtonState());

        simLayout = result.findViewById(R.id.simLayout);
        costText = result.findViewById(R.id.costText);

        nextButton = result.findViewById(R.id.nextBtn);
        // In SIM-only mode, Next first rejects a tariff that is already used by another line in
        // the GSM service's chosen devices.
        nextButton.setOnClickListener(v -> {
            List<ValidationException> errors = Collections.emptyList();
            if (onlySim) {
                ServiceGsm gsm = orderSession.application.getGsm();
                TariffSim selected = tariffSpinner.getResult();
                if (gsm != null && selected != null) {
                    List<OrderDevice> chooseDevices = gsm.getChooseDevices();
                    OrderDevice edited = null;
                    Bundle args = getArguments();
                    // The itemTag is "newItem" for a new line, otherwise the position of the
                    // edited line in chooseDevices.
                    String itemTag = args != null ? args.getString("itemTag") : null;
                    if (itemTag != null && !"newItem".equals(itemTag)) {
                        int itemPosition = -1;
                        Bundle args2 = getArguments();
                        itemTag = args2 != null ? args2.getString("itemTag") : null;
                        if (itemTag != null && !"newItem".equals(itemTag)) {
                            try {
                                // A tag that is not a number counts as no edited line.
                                itemPosition = Integer.parseInt(itemTag);
                            } catch (NumberFormatException ex) {
                                itemPosition = -1;
                            }
                        }
                        if (itemPosition != -1) {
                            edited = chooseDevices.get(itemPosition);
                        }
                    }
                    // position of the first added SIM with the selected tariff, -1 if none
                    int selectedIndex = -1;
                    if (chooseDevices != null) {
                        Iterator<OrderDevice> iterator = chooseDevices.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            OrderDevice chosen = iterator.next();
                            if (chosen.getTariff() != null
                                    && JsonStringUtils.equalsSafe(selected.getId(), chosen.getTariff().getId())) {
                                selectedIndex = index;
                                break;
                            }
                            index++;
                        }
                    }
                    if (selectedIndex != -1 && (edited == null
                            || edited.getTariff() != null && !JsonStringUtils.equalsSafe(selected.getId(), edited.getTariff().getId()))) {
                        errors = Collections.singletonList(
                                new ValidationException("Sim-карты с данным предложением уже добавлены в список")
                        );
                    }
                }
            }
            // Only the first error is shown, and the selection is not submitted.
            if (CollectionUtils.isNotEmpty(errors)) {
                AlertDialogFragment.withText(null, errors.get(0).message)
                        .show(getFragmentManager(), "MessageDialog");
            } else if (onlySim || "8".equals(categorySpinner.getResult().getId())) {
                requestSimCost();
            } else {
                submitSelection(null);
            }
        });

        // Restoring the button text keeps the edit-mode label after recreation.
        if (savedInstanceState != null) {
            CharSequence btnText = savedInstanceState.getCharSequence("arg_next_btn_text");
            nextButton.setText(btnText);
        }

        // Sets panel visibility and the Next state from the restored selections before any list
        // loads.
        updateButtonState();

        // Reloads the list for the restored category or for SIM-only mode; with no category and no
        // SIM mode nothing is loaded until a category is chosen.
        DeviceCategory selectedCategory = categorySpinner.getResult();
        if (onlySim || (selectedCategory != null && JsonStringUtils.equalsSafe(selectedCategory.getId(), "8"))) {
            loadTariffs();
        } else if (selectedCategory != null) {
            loadDevices();
        }

        return result;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (onBackPressed()) {
            unsubscribeEvents();
        }
    }

    /**
     * Sticky, so a tariff list posted while the fragment was stopped is delivered when it
     * registers again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TariffCategoryHolder holder) {
        List<TariffCategorySim> items = holder.categories;
        tariffTypeSpinner.setItems(
                "Выбрать систему расчетов",
                items,
                getFragmentManager(), "tariff_type_spinner"
        );
        // Loading ends here; an empty or null list puts the list spinners into the error state.
        setSpinnersState(false, CollectionUtils.isEmpty(items));
    }

    /**
     * Sticky delivery of the model list; it ends loading in the same way as the tariff list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(OrderDeviceList eventDevices) {
        deviceSpinner.setItems(
                "Выберите модель",
                eventDevices.devices,
                getFragmentManager(), "device_spinner"
        );
        setSpinnersState(false, CollectionUtils.isEmpty(eventDevices.devices));
    }

    /**
     * Prefills the form from an existing line to edit it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceEvent event) {
        // Removed at once so the prefill runs once, not again on each re-registration.
        EventBus.getDefault().removeStickyEvent(event);

        OrderDevice device = event.device;
        categorySpinner.setResult(device.getCategory());
        conditionSpinner.setResult(device.getCondition());
        // SIM line: restores tariff system, tariff list, tariff, number type and count, then
        // reloads the tariff systems so they can be changed.
        if (onlySim || JsonStringUtils.equalsSafe(categorySpinner.getResult().getId(), "8")) {
            tariffTypeSpinner.setResult(device.getCategorySim());
            tariffSpinner.setItems(
                    "Выберите тариф", device.getCategorySim().getTariffs(),
                    getFragmentManager(), "tariff_spinner"
            );
            tariffSpinner.setResult(device.getTariff());
            numberTypeSpinner.setResult(device.getType());
            countController.restore(device.getCount());
            loadTariffs();
        } else {
            // The device spinner receives a fresh OrderDevice that carries only the id and name.
            OrderDevice result = new OrderDevice();
            result.setId(device.getId());
            result.setName(device.getName());
            deviceSpinner.setResult(result);
            saleTypeSpinner.setResult(device.getSchema());

            String actionName;
            String actionTitle = device.getActionName();
            if (actionTitle != null) {
                actionName = actionTitle;
            } else {
                // A line without an action name shows as "Без акции".
                actionName = "Без акции";
            }
            saleActionSpinner.setResult(new SaleAction2(device.getVersionId(), device.getActionId(), actionName));

            initialFeeSwitch.setChecked(device.hasInitialFee());

            String regionKladrId = getRegionKladrId();
            Integer categoryId = PluralUtils.parseInteger(device.getCategory().getId());
            Long deviceId = PluralUtils.parseLong(device.getId());
            int saleSchemaId = device.getSchema().getId();

            // Every dependent list is reloaded for the prefilled ids, so each spinner can be
            // changed again.
            loadDevices();
            loadOrderInfo(deviceId, categoryId, regionKladrId);
            loadModelsByCondition(regionKladrId, categoryId, deviceId, device.getCondition());
            int conditionId = device.getCondition().getId();
            requestModels(regionKladrId, categoryId).onSuccess(new ActionListTask(deviceId, conditionId, saleSchemaId))
                    .continueWith(this::showSaleActions, bolts.Task.UI_THREAD_EXECUTOR, null);
        }
        // The changed label marks edit mode and is saved with the instance state.
        nextButton.setText("Изменить");
        updateButtonState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Cost cost) {
        // Removed so the cost is submitted once and not delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(cost);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        // The cost travels in the "cost" key, which submitSelection reads.
        bundle.putLong("cost", cost.cost);
        submitSelection(bundle);
    }

    /**
     * Not sticky, so a warning is shown only if the fragment is registered when it is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent ev) {
        AlertDialogFragment.withText("Внимание", ev.message)
                .show(getFragmentManager(), "MessageDialog");
    }

    /**
     * Each key matches the tag used when restoring in onCreateView; the null checks cover state
     * saved before the view was created.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categorySpinner != null) {
            categorySpinner.saveState(outState, "category_spinner");
        }
        if (conditionSpinner != null) {
            conditionSpinner.saveState(outState, "condition_spinner");
        }
        if (deviceSpinner != null) {
            deviceSpinner.saveState(outState, "device_spinner");
        }
        if (saleTypeSpinner != null) {
            saleTypeSpinner.saveState(outState, "sale_type_spinner");
        }
        if (saleActionSpinner != null) {
            saleActionSpinner.saveState(outState, "sale_action_spinner");
        }
        if (tariffTypeSpinner != null) {
            tariffTypeSpinner.saveState(outState, "tariff_type_spinner");
        }
        if (tariffSpinner != null) {
            tariffSpinner.saveState(outState, "tariff_spinner");
        }
        if (numberTypeSpinner != null) {
            outState.putSerializable(EnumSpinner.RESULT_KEY.concat("number_type_spinner"), numberTypeSpinner.result);
            outState.putSerializable(EnumSpinner.VALUES_KEY.concat("number_type_spinner"), numberTypeSpinner.values);
        }
        if (countController != null) {
            countController.saveState(outState);
        }
        if (nextButton != null) {
            outState.putCharSequence("arg_next_btn_text", nextButton.getText());
        }
    }

    @Override
    public final void onStart() {
        // Registering here delivers any pending sticky lists, DeviceEvent or Cost to the handlers
        // above.
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns null when the connection address has no region; requests are then made without a
     * region id.
     */
    public final String getRegionKladrId() {
        Region region = application.getConnectionAddress().getRegion();
        return region != null ? region.getKladrId() : null;
    }

    /**
     * Loads the models of the selected category; a category must be selected.
     */
    public final void loadDevices() {
        // The old list is removed first so a re-registration during loading does not deliver it.
        EventBus.getDefault().removeStickyEvent(OrderDeviceList.class);
        setSpinnersState(true, false);
        // OrderDevices::of turns the models into spinner items, and LoadDevicesCallback posts them
        // as a sticky list on the UI thread.
        requestModels(getRegionKladrId(), PluralUtils.parseInteger(categorySpinner.getResult().getId()))
                .onSuccess(OrderDevices::of)
                .continueWith(new LoadDevicesCallback(), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Loads the tariff systems; the result reaches the tariff type spinner through
     * LoadTariffsCallback's sticky event.
     */
    public final void loadTariffs() {
        EventBus.getDefault().removeStickyEvent(TariffCategoryHolder.class);
        setSpinnersState(true, false);
        bolts.Task tariffsTask;
        // SIM-only mode looks up the address region by its KLADR id, takes the first match through
        // FirstItemMapper and loads that region's tariffs; otherwise the SIM tariffs are read from
        // the request cache, falling back to the network.
        if (onlySim) {
            ConnectionAddress connectionAddress = orderSession.application.getConnectionAddress();

            Region region = connectionAddress.getRegion();

            City city = connectionAddress.getCity();

            tariffsTask = regionApi.getRegionById(region != null ? region.getKladrId() : null)
                    .onSuccess(new FirstItemMapper(1))
                    .onSuccessTask(this::loadSimTariffs);
        } else {
            tariffsTask = simApi.load(new GetTariffsSimRequest(getRegionKladrId()), CachePolicy.CACHE_ELSE_NETWORK);
        }

        tariffsTask.continueWith(new LoadTariffsCallback(), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Gets the sale schemas for one model in one condition, which showSaleTypes puts into the sale
     * type spinner.
     */
    public final void loadModelsByCondition(String regionKladrId, Integer categoryId, Long modelId, DeviceCondition condition) {
        int deviceCondition = condition.getId();
        requestModels(regionKladrId, categoryId)
                .onSuccess(task -> ModelSaleSchemas.of(task, modelId, deviceCondition))
                .continueWith(this::showSaleTypes, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Gets the conditions of one model by combining the delivery device order with the order info.
     */
    public final void loadOrderInfo(Long deviceId, Integer categoryId, String regionKladrId) {
        DeviceOrderRepository repository = deviceApi;
        bolts.Task devicesTask = repository.fetchDeviceOrder(GetDeviceRequest.OrderType.DELIVERY, regionKladrId, categoryId)
                .onSuccess(new ResultMapper(19));
        OrderInfoRequest request = new OrderInfoRequest();
        CachePolicy policy = CachePolicy.CACHE_ELSE_NETWORK;
        // zip2 waits for both tasks; DeviceResolver then picks the conditions of deviceId from the
        // pair.
        TaskUtils.zip2(devicesTask, repository.provider.load(request, policy))
                // DeviceResolver reads the two results as an android Pair.
                .onSuccess(t -> new android.util.Pair(((org.javatuples.Pair) t.getResult()).getValue0(), ((org.javatuples.Pair) t.getResult()).getValue1()))
                .onSuccess(new DeviceResolver(1, deviceId))
                .continueWith(t -> onConditionsLoaded(t, regionKladrId, categoryId, deviceId), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The SIM tariffs of the connection address's region, loaded by its MVNO region (moved from
     * PresenterTaskCallback2's case 6).
     */
    public final bolts.Task loadSimTariffs(bolts.Task task) {
                DeviceOrderFragment orderFragment = this;
                TariffsInteractor tariffsInteractor = orderFragment.mvnoApi;
                ((Region) task.getResult()).getRegionId();
                // The region's MVNO id selects the tariffs, and only their SIM categories are
                // kept.
                return tariffsInteractor.loadTariffs(((Region) task.getResult()).getMvnoRegionId(), false).onSuccess(TariffsInteractor::simCategories);
    }

    /**
     * The model's conditions arrived (moved from ApplicationTask's case 0).
     */
    public final Object onConditionsLoaded(bolts.Task task, Object p2, Object p3, Object p4) {
                DeviceOrderFragment that = this;
                List<DeviceCondition> result = (List<DeviceCondition>) task.getResult();
                // A null result leaves the condition spinner as it was.
                if (result == null) {
                    return null;
                }
                that.conditionSpinner.setup("Выберите состояние", result, that.getFragmentManager(), "condition_spinner");
                // A single condition is selected and locked, and its sale types are loaded here
                // because the user will not choose it.
                if (result.size() == 1) {
                    that.conditionSpinner.setResult(result.get(0));
                    that.conditionSpinner.setEnabled(false);
                    that.loadModelsByCondition((String) p2, (Integer) p3, (Long) p4, result.get(0));
                } else {
                    that.conditionSpinner.setEnabled(true);
                }
                that.updateButtonState();
                return null;
    }

    /**
     * The sale types of the model in its condition arrived (moved from pickup PresenterTask's case 7).
     */
    public final Object showSaleTypes(bolts.Task task) {
                DeviceOrderFragment fragment = this;
                // show receives the sale schemas produced by ModelSaleSchemas.of.
                fragment.saleTypeSpinner.show("Выберите способ приобретения", (List) task.getResult(), fragment.getFragmentManager(), "sale_type_spinner");
                return null;
    }

    /**
     * The sale actions of the model, condition and sale type arrived (PresenterTaskCallback's case 6
     * showed them in this screen's action spinner).
     */
    public final Object showSaleActions(bolts.Task task) {
        saleActionSpinner.setItems("Выберите акцию", (List) task.getResult(), getFragmentManager(), "sale_action_spinner");
        return null;
    }

    /**
     * Both the device and the SIM flow build on this chain: the delivery device order for region
     * and category, narrowed by two ResultMapper steps to a list of models.
     */
    public final bolts.Task<List<Model>> requestModels(String regionKladrId, Integer categoryId) {
        return deviceApi.fetchDeviceOrder(GetDeviceRequest.OrderType.DELIVERY, regionKladrId, categoryId)
                .onSuccess(new ResultMapper(19))
                .onSuccess(new ResultMapper(1));
    }

    /**
     * Category and condition are locked while loading; the model, tariff system and tariff
     * spinners share one state, and notFound is ignored while loading.
     */
    public final void setSpinnersState(boolean loading, boolean notFound) {
        categorySpinner.setEnabled(!loading);
        conditionSpinner.setEnabled(!loading);
        if (loading) {
            deviceSpinner.setState(ParcelableSpinner.State.LOADING);
            tariffTypeSpinner.setState(ParcelableSpinner.State.LOADING);
            tariffSpinner.setState(ParcelableSpinner.State.LOADING);
        } else if (notFound) {
            deviceSpinner.setState(ParcelableSpinner.State.ERROR);
            tariffTypeSpinner.setState(ParcelableSpinner.State.ERROR);
            tariffSpinner.setState(ParcelableSpinner.State.ERROR);
        } else {
            deviceSpinner.setState(ParcelableSpinner.State.NORMAL);
            tariffTypeSpinner.setState(ParcelableSpinner.State.NORMAL);
            tariffSpinner.setState(ParcelableSpinner.State.NORMAL);
        }
    }

    /**
     * Builds the order line; additionalParams carries the SIM cost, and null means a cost of zero.
     */
    public final void submitSelection(Bundle additionalParams) {
        DeviceCategory category = categorySpinner.getResult();
        // The device flow cannot go on without a category.
        if (!onlySim && category == null) return;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The itemTag is returned so the caller knows which line to replace or whether to add one.
        String itemTag = getArguments().getString("itemTag");

        if (onlySim || "8".equals(category.getId())) {
            OrderDevice result = new OrderDevice();
            result.setName(tariffSpinner.getResult().getName());
            long cost = 0L;
            if (additionalParams != null) {
                cost = additionalParams.getLong("cost");
            }
            // The cost is kept in hundredths; for example, 15000 becomes 150.0.
            result.setCostRetail((float) cost / 100);

            result.setId(tariffSpinner.getResult().getId());
            TariffSim tariff = tariffSpinner.getResult();
            tariff.setCost(cost);
            result.setTariff(tariff);
            result.setCategorySim(tariffTypeSpinner.getResult());
            result.setType(numberTypeSpinner.getResult());
            result.setCount(countController.getCount());
            result.setCategory(category);
            bundle.putString("itemTag", itemTag);
            bundle.putParcelable("device", result);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            // Events are cleared because the activity is finishing.
            unsubscribeEvents();
        } else {
            DeviceOrderRepository api = deviceApi;

            GetDeviceRequest.OrderType mType = GetDeviceRequest.OrderType.DELIVERY;
            OrderDevice orderDevice = deviceSpinner.getResult();
            DeviceCondition condition = conditionSpinner.getResult();
            SaleSchema schema = saleTypeSpinner.getResult();
            SaleAction2 action = saleActionSpinner.getResult();

            String regionKladrId = getRegionKladrId();
            Integer categoryId = PluralUtils.parseInteger(category.getId());
            Long deviceId = PluralUtils.parseLong(orderDevice.getId());

            int conditionId = condition.getId();
            int schemaId = schema.getId();
            Integer actionId = action.id;
            // The initial-fee choice is read from the switch at submit time.
            boolean initialFeeSelected = initialFeeSwitch.switchView.isChecked();

            // The offer is resolved for device, action version and schema; DeviceOrderCallback
            // receives the selections, bundle, itemTag and intent to finish the line.
            api.fetchDeviceOrder(mType, regionKladrId, categoryId)
                    .onSuccess(new SelectDeviceOffer(deviceId, action.versionId, schemaId))
                    .continueWith(new DeviceOrderCallback(this, initialFeeSelected, orderDevice, category, condition, bundle, itemTag, intent), bolts.Task.UI_THREAD_EXECUTOR, null);
        }
    }

    private void requestSimCost() {
        // An earlier dialog is closed so that only one progress dialog is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Расчет стоимости...");
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        bolts.Task task;
        // SIM-only mode prices the tariff by its version id; otherwise the cost depends on the
        // number type and tariff id and is mapped through CostMapper.
        if (onlySim) {
            String verId = tariffSpinner.getResult().getVerId();
            TariffsInteractor interactor = mvnoApi;
            GetTpCostRequest request = new GetTpCostRequest(verId);
            task = interactor.repository.load(request, null);
        } else {
            task = simApi.load(new GetSimCostRequest(numberTypeSpinner.getResult(), tariffSpinner.getResult().getId()), null)
                    .onSuccess(new CostMapper(1));
        }
        // The dialog stays open until the Cost handler dismisses it.
        task.continueWith(new PostEventTask(), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Recomputes which panels show and whether Next is enabled; the device flow also fetches the
     * cost whenever the selection is complete.
     */
    public final void updateButtonState() {
        boolean enabled = false;
        DeviceCategory category = categorySpinner.getResult();
        if (category != null || onlySim) {
            if (onlySim || "8".equals(category.getId())) {
                costText.setVisibility(View.GONE);
                devicePanel.setVisibility(View.GONE);
                simLayout.setVisibility(View.VISIBLE);
                // The tariff spinner appears only after a tariff system is chosen.
                if (tariffTypeSpinner.getResult() == null) {
                    tariffSpinner.setVisibility(View.GONE);
                } else {
                    tariffSpinner.setVisibility(View.VISIBLE);
                }
                enabled = tariffTypeSpinner.getResult() != null && tariffSpinner.getResult() != null;
            } else {
                devicePanel.setVisibility(View.VISIBLE);
                simLayout.setVisibility(View.GONE);

                OrderDevice deviceResult = deviceSpinner.getResult();
                DeviceCondition conditionResult = conditionSpinner.getResult();
                SaleSchema saleTypeResult = saleTypeSpinner.getResult();
                SaleAction2 saleActionResult = saleActionSpinner.getResult();

                // The initial-fee switch is offered only after an action is chosen and the price
                // is monthly.
                boolean monthlyPriceAvailable = saleActionResult != null && isMonthlyPrice(deviceInfo != null ? deviceInfo.getPrice() : null);

                ViewUtils.setVisible(spinnersPanel, true);
                ViewUtils.setVisible(deviceLayout, deviceResult != null);
                ViewUtils.setVisible(conditionLayout, conditionResult != null);
                ViewUtils.setVisible(saleTypeLayout, saleTypeResult != null);
                ViewUtils.setVisible(initialFeeSwitch, monthlyPriceAvailable);
                // The device flow needs all four of device, condition, sale type and action.
                enabled = deviceResult != null && conditionResult != null && saleTypeResult != null && saleActionResult != null;

                // An incomplete selection hides any earlier cost.
                if (!enabled) {
                    costText.setVisibility(View.GONE);
                    costText.setText(null);
                } else {
                    String regionKladrId = getRegionKladrId();
                    Integer categoryId = PluralUtils.parseInteger(category.getId());
                    Long deviceId = PluralUtils.parseLong(deviceResult.getId());
                    int conditionId = conditionResult.getId();
                    int saleSchemaId = saleTypeResult.getId();
                    Integer actionId = saleActionResult.id;
                    boolean initialFreeSelected = initialFeeSwitch.switchView.isChecked();

                    costText.setVisibility(View.VISIBLE);
                    // The old cost is cleared before the fetch, so a stale cost is not shown while
                    // DeviceTask computes the new one.
                    costText.setText(null);
                    deviceApi.fetchDeviceOrder(GetDeviceRequest.OrderType.DELIVERY, regionKladrId, categoryId)
                            .onSuccess(new SelectDeviceOffer(deviceId, saleActionResult.versionId, saleSchemaId))
                            .continueWith(new DeviceTask(this, initialFreeSelected, 0), bolts.Task.UI_THREAD_EXECUTOR, null);
                }
            }
        } else {
            // With neither a category nor SIM-only mode every panel is hidden and Next stays
            // disabled.
            costText.setVisibility(View.GONE);
            devicePanel.setVisibility(View.GONE);
            simLayout.setVisibility(View.GONE);
        }
        nextButton.setEnabled(enabled);
    }

    /**
     * A sale action as shown in the action spinner; it is also built from an edited line's version
     * id, action id and name.
     */
    public static final class SaleAction2 implements Serializable
            , Parcelable
    {
        /**
         * Reads the fields in the same order writeToParcel writes them: id, versionId, title,
         * subtitle.
         */
        public static final Creator<SaleAction2> CREATOR = new Creator<SaleAction2>() {
            @Override
            public SaleAction2 createFromParcel(Parcel in) {
                SaleAction2 saleAction = new SaleAction2();
                // readValue keeps a null id or version id as null.
                saleAction.id = (Integer) in.readValue(Integer.class.getClassLoader());
                saleAction.versionId = (Long) in.readValue(Long.class.getClassLoader());
                saleAction.title = in.readString();
                saleAction.subtitle = in.readString();
                return saleAction;
            }

            @Override
            public SaleAction2[] newArray(int size) {
                return new SaleAction2[size];
            }
        };
        public Integer id;
        public String title;
        public String subtitle;
        public Long versionId;

        /**
         * Actions created here have no subtitle.
         */
        public SaleAction2(Long versionId, Integer id, String title) {
            this.id = id;
            this.title = title;
            this.subtitle = null;
            this.versionId = versionId;
        }

        public SaleAction2() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.versionId);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
        }
    }

    /**
     * Plus and minus buttons around a count that never goes below 1 through clicks.
     */
    public static final class CountController implements View.OnClickListener {

        public View pressedView, minusView;
        public TextView countText;
        public int count;

        void init(View parentView, int increaseId, int decreaseId, int countId) {
            count = 1;
            pressedView = parentView.findViewById(increaseId);
            minusView = parentView.findViewById(decreaseId);
            countText = parentView.findViewById(countId);

            pressedView.setOnClickListener(this);
            minusView.setOnClickListener(this);
            updateCount();
        }

        void saveState(Bundle outState) {
            // Uses the same key that restore(Bundle) reads.
            outState.putInt("CountSimController".concat("value"), count);
        }

        void restore(Bundle savedInstanceState) {
            // A bundle without the key restores a count of 1.
            this.restore(savedInstanceState.getInt("CountSimController".concat("value"), 1));
        }

        void restore(int count) {
            this.count = count;
            updateCount();
        }

        int getCount() {
            return count;
        }

        public final void updateCount() {
            String text = String.valueOf(count);
            countText.setText(text);
            // At 1 the minus button is disabled, so a click cannot try to lower the count further.
            if (count == 1) {
                minusView.setEnabled(false);
            } else {
                minusView.setEnabled(true);
            }
        }

        @Override
        public final void onClick(View v) {

            switch (v.getId()) {
                case R.id.countPlusBtn:
                    count++;
                    break;
                case R.id.countMinusBtn:
                    // The guard holds the count at 1 even if minus is clicked while still enabled.
                    if (count > 1) {
                        count--;
                    }
                    break;
            }
            updateCount();
        }
    }

    /**
     * A warning text posted by the load callbacks and shown as an alert dialog.
     */
    public static final class MessageEvent {
        public final String message;

        public MessageEvent(String message) {
            super();
            this.message = message;
        }
    }
}
