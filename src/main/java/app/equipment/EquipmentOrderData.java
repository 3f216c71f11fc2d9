/*
 * Holds one equipment order line as public, mutable fields and is Serializable. A second
 * constructor rebuilds an order from a device holder. It copies type, model, condition, price
 * version, prepayment, sale schema, sale action and guarantee from the holder's device info and
 * payment parts. A model, condition, sale schema or sale action entity is only created when its
 * source value is present. getEquipmentId prefers the model id over the type id. The attributes
 * map carries loosely typed extras such as the universal_client flag.
 */
package app.equipment;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.NumberType;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.equipment.Condition;
import com.evrevex.mobileagent.io.model.equipment.EquipmentModelEntity;
import com.evrevex.mobileagent.io.model.equipment.EquipmentTypeEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.UUID;

public final class EquipmentOrderData implements Serializable {
    public TariffSim tariff;
    /**
     * Each new order gets a random identifier. The holder constructor replaces it with the
     * holder's own uuid, so a rebuilt order keeps its identity.
     */
    public String uuid = UUID.randomUUID().toString();
    public EquipmentTypeEntity equipmentType;
    public Long typeId;
    public EquipmentModelEntity equipmentModel;
    public Condition condition;
    public Integer quantity;
    public boolean prepaid;
    public NumberType numberType;
    public SaleAction saleAction;
    public TariffCategorySim tariffCategory;
    public SaleSchema saleSchema;
    public Price price;
    public Long versionId;
    public Guarantee guarantee;
    public boolean guaranteed;
    public String name;
    /** The phone number chosen for a SIM order; a new tariff or number type drops it. */
    public String number;

    /**
     * Values are keyed by name. isUniversalClient treats a missing key, or any value that is not
     * Boolean.TRUE, as false.
     */
    public HashMap<String, Object> attributes = new HashMap<>();

    /** Whether the guarantee is chosen, under the name the order screen uses. */
    public EquipmentOrderData() {
    }

    /**
     * The order of a device that the application holds (OrderEquipmentRepository.loadDevice): the
     * fields that its addDevice wrote into the holder, read back.
     */
    public EquipmentOrderData(com.evrevex.mobileagent.io.model.DeviceInfo.Holder holder) {
        com.evrevex.mobileagent.io.model.DeviceInfo info = holder.getDeviceInfo();
        com.evrevex.mobileagent.io.model.DeviceInfo.DevicePay pay = holder.getDevicePay();
        uuid = holder.getUuid();
        equipmentType = new EquipmentTypeEntity();
        // A null device id still gives a type entity, with a null id. So equipmentType is never
        // null after this constructor, but getEquipmentId can return null when there is no model.
        equipmentType.setId(info.getIdDevice() != null ? info.getIdDevice().longValue() : null);
        equipmentType.setName(info.getName());
        if (info.getModelId() != null) {
            equipmentModel = new EquipmentModelEntity();
            equipmentModel.setId(info.getModelId());
            equipmentModel.setName(info.getModelName());
        }
        if (info.getCondition() != null) {
            condition = new Condition();
            condition.setId((long) info.getCondition().getId());
            condition.setName(info.getCondition().getName());
        }
        // The price version is stored in typeId. versionId is left unset by this constructor.
        typeId = info.getPriceVersion();
        // A null initial fee counts as not prepaid.
        prepaid = Boolean.TRUE.equals(info.getInitialFee());
        // Without payment info, price, sale schema and sale action all stay null.
        if (pay != null) {
            price = pay.getPrice();
            if (pay.getTypeOfSale() != null) {
                saleSchema = new SaleSchema(pay.getTypeOfSale().getId(), pay.getTypeOfSale().getName(), pay.getTypeOfSale().getType());
            }
            if (pay.getActionId() != null) {
                saleAction = new SaleAction(pay.getActionId(), pay.getActionName());
            }
        }
        guarantee = holder.getGuarantee();
        // guaranteed starts out mirroring whether the holder had a guarantee. setGuaranteeEnabled
        // can later change it without touching the guarantee field.
        guaranteed = guarantee != null;
    }

    public boolean getGuaranteeEnabled() {
        return guaranteed;
    }

    public void setGuaranteeEnabled(boolean guaranteeEnabled) {
        this.guaranteed = guaranteeEnabled;
    }

    /** The SIM order's tariff, under the name the result handlers use. */
    public TariffSim getTariffSim() {
        return tariff;
    }

    public void setTariffSim(TariffSim tariffSim) {
        this.tariff = tariffSim;
    }

    /**
     * Example: with model id 12 and type id 3 the result is 12. With no model it is 3, and with
     * neither it is null.
     */
    public final Long getEquipmentId() {
        if (equipmentModel != null) {
            return equipmentModel.getId();
        } else if (equipmentType != null) {
            return equipmentType.getId();
        }
        return null;
    }

    public final boolean isUniversalClient() {
        return Boolean.TRUE.equals(this.attributes.get("universal_client"));
    }
}
