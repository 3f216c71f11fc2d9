package interactor;

import app.repository.ApplicationRepository;
import app.repository.EquipmentStateHolder;
import app.ui.DisplayFormats;


import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.io.model.equipment.EquipmentState;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The equipment of the application being drawn up: the desired devices (the application's selected
 * devices) as cards, adding a device and deleting cards, and the equipment state (which types may
 * change) that the equipment screens follow. Changes are saved with the application.
 */
public final class EquipmentInteractor {
    public final ApplicationRepository repository;
    public final EquipmentStateHolder stateHolder;
    /** The regions that the equipment state's loading step starts from. */
    public final RegionStore regionStore = new RegionStore();

    public EquipmentInteractor(ApplicationRepository repository, EquipmentStateHolder stateHolder) {
        this.repository = repository;
        this.stateHolder = stateHolder;
    }

    /**
     * The application's selected devices as equipment cards, one per device holder.
     */
    public List<EquipmentCard> loadCards(NewApplication application) {
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        ArrayList cards = new ArrayList();
        // A null or empty device collection gives an empty card list.
        if (CollectionUtils.isNotEmpty(devices)) {
            for (DeviceInfo.Holder holder : devices) {
                EquipmentCard equipmentCard = new EquipmentCard();
                equipmentCard.setEquipmentTypeId(PluralUtils.parseLong(holder.getId()));
                equipmentCard.setTypeEquipmentName(holder.getDeviceInfo().getName());
                DeviceInfo.TypeOfSale saleType = holder.getDevicePay().getTypeOfSale();
                equipmentCard.setOperationTypeId((long) saleType.getId());
                equipmentCard.setOperationTypeName(saleType.getName());
                Price schema = holder.getDevicePay().getPrice();
                if (schema != null) {
                    SaleSchema.Type schemaType = schema.getSchemaType();
                    // RENT and MOUNTLY cards carry the fee and LUMP cards the one-time
                    // cost. With no price or another schema type, cost and its text stay
                    // unset.
                    if (schemaType == SaleSchema.Type.RENT) {
                        equipmentCard.setCost(holder.getFee());
                        equipmentCard.setCostPretty(DisplayFormats.formatRublesPerMonth(holder.getFee()));
                    } else if (schemaType == SaleSchema.Type.LUMP) {
                        equipmentCard.setCost(holder.getCost());
                        equipmentCard.setCostPretty(DisplayFormats.formatKopecksLong(holder.getCost()));
                    } else if (schemaType == SaleSchema.Type.MOUNTLY) {
                        equipmentCard.setCost(holder.getFee());
                        equipmentCard.setCostPretty(DisplayFormats.formatRublesPerMonth(holder.getFee()));
                    }
                }
                equipmentCard.setCount(holder.getCount());
                equipmentCard.setCondition((long) holder.getDeviceInfo().getConditionId());
                equipmentCard.setPriceVersionId(holder.getDeviceInfo().getPriceVersion());
                equipmentCard.setInitialFee(holder.getDeviceInfo().getInitialFee());
                cards.add(equipmentCard);
            }
        }
        return cards;
    }

    /**
     * Removes the devices that the cards stand for; true when any was removed.
     */
    public Boolean removeCards(NewApplication application, List<EquipmentCard> cards) {
        Collection<DeviceInfo.Holder> selectedDevices = application.getSelectedDevices();
        ArrayList holders = new ArrayList();
        if (CollectionUtils.isNotEmpty(cards)) {
            Iterator iterator = cards.iterator();
            while(iterator.hasNext()) {
                EquipmentCard card = (EquipmentCard)iterator.next();
                DeviceInfo.Holder holder = new DeviceInfo.Holder();
                DeviceInfo info = new DeviceInfo();
                // A missing equipment type leaves the device id at its default. A missing condition
                // becomes 0, and a missing count leaves the holder's default count.
                if (card.getEquipmentTypeId() != null) {
                    info.setIdDevice(card.getEquipmentTypeId().intValue());
                }
                int conditionId;
                if (card.getCondition() != null) {
                    conditionId = card.getCondition().intValue();
                } else {
                    conditionId = 0;
                }
                info.setConditionId(conditionId);
                info.setPriceVersion(card.getPriceVersionId());
                info.setInitialFee(card.getInitialFee());
                DeviceInfo.DevicePay pay = new DeviceInfo.DevicePay();
                // The operation type id is unboxed, so every card needs one.
                pay.setTypeOfSale(new DeviceInfo.TypeOfSale(card.getOperationTypeId().intValue(), card.getOperationTypeName(), null));
                holder.setDeviceInfo(info);
                holder.setDevicePay(pay);
                if (card.getCount() != null) {
                    holder.setCount(card.getCount());
                }
                holders.add(holder);
            }
        }
        boolean changed = false;
        Iterator holderIterator = holders.iterator();
        while(holderIterator.hasNext()) {
            DeviceInfo.Holder holder = (DeviceInfo.Holder)holderIterator.next();
            Iterator<DeviceInfo.Holder> iterator = selectedDevices.iterator();
            while(iterator.hasNext()) {
                DeviceInfo.Holder selected = iterator.next();
                // Every selected entry that matches a built holder on id, type of sale, condition
                // id and price version is removed, not just the first. Removal goes through the
                // iterator so the outer loop over holders is not disturbed.
                if (holder.getId().equals(selected.getId()) && holder.getDevicePay().getTypeOfSale().equals(selected.getDevicePay().getTypeOfSale()) && holder.getDeviceInfo().getConditionId() == selected.getDeviceInfo().getConditionId() && holder.getDeviceInfo().getPriceVersion().equals(selected.getDeviceInfo().getPriceVersion())) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        // The listener fires only when at least one selected device was removed. The same flag is
        // returned.
        if (changed) {
            onChanged();
        }
        return changed;
    }

    /**
     * Adds the device to the application's selected devices: an equal holder that is there
     * already takes the count; the application is saved.
     */
    public Boolean addDevice(NewApplication application, DeviceInfo.Holder input) {
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();
        boolean done = false;
        // Every holder equal to the input is updated, not only the first. The input is
        // appended only when no equal holder exists, and the repository is saved in both
        // cases.
        for (DeviceInfo.Holder holder : devices) {
            if (holder.equals(input)) {
                holder.plus(input.getCount());
                done = true;
            }
        }
        if (!done) devices.add(input);
        repository.save();
        return true;
    }

    /** The desired devices as the device order screen reads them (OrderEquipmentRepository). */
    public final Storage storage = new Storage();

    /** The selected devices of the application being drawn up. */
    public final class Storage {
        public List<DeviceInfo.Holder> getItems() {
            return new ArrayList<>(repository.application.getSelectedDevices());
        }
    }

    /**
     * The device order screen's device joins the application's selected devices (addDevice); the
     * screens show the application afresh.
     */
    public bolts.Task<Boolean> addDesiredEquipment(DeviceInfo.Holder holder) {
        Boolean added = addDevice(repository.application, holder);
        repository.refresh();
        return bolts.Task.forResult(added);
    }

    /** The device with the uuid leaves the application's selected devices; true when it was there. */
    public bolts.Task<Boolean> removeDesiredEquipment(String uuid) {
        boolean removed = repository.application.getSelectedDevices().removeIf(holder -> uuid.equals(holder.getUuid()));
        if (removed) {
            onChanged();
            repository.refresh();
        }
        return bolts.Task.forResult(removed);
    }

    /** The application's equipment changed: it is saved and its listeners are told. */
    public void onChanged() {
        repository.save();
        repository.notifyListeners();
    }

    /**
     * Stores the equipment state and tells the state listeners; the same state is returned.
     */
    public EquipmentState storeState(EquipmentState equipmentState) {
        EquipmentStateHolder equipmentStateHolder = stateHolder;
        // The state is stored before listeners run, so a listener that reads the holder
        // already sees the new value.
        equipmentStateHolder.state = equipmentState;
        Iterator it = equipmentStateHolder.listeners.iterator();
        while (it.hasNext()) {
            ((EquipmentStateHolder.EquipmentStateListener) it.next())
                    .onEquipmentStateChanged(equipmentState);
        }
        // Passes the same state on, so later continuations get exactly what the listeners
        // got.
        return equipmentState;
    }
}
