/*
 * Describes one device or SIM item in an order and exposes it as an Option whose cost comes from a
 * SIM tariff, an explicit cost or a retail price, checked in that order. Catalogue, sale and size
 * data travel alongside without affecting the price. Instances move either through Java
 * serialization or as a Parcelable, and writeToParcel and the Parcel constructor must handle
 * fields in the same order.
 */
package com.evrevex.mobileagent.io.model;

import app.ui.DisplayFormats;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.device.Price;

import java.io.Serializable;

public class OrderDevice implements Serializable, Option, Parcelable {

    private String orderId;
    private String mvnoRegionId;
    private String id;
    private String name;
    /**
     * Retail price as a decimal number; getCost and getCostPerUnit multiply it by 100 and round
     * it.
     */
    private Float costRetail;
    /**
     * Number of units; it multiplies the tariff cost for SIM items and is shown in the title.
     */
    private int count;
    private Long versionId;
    private Integer actionId;
    private String actionName;
    private SaleSchema schema;
    /**
     * Nullable explicit cost; when it is set and there is no tariff, it overrides costRetail.
     */
    private Long cost;
    /**
     * Nullable; getFee reports 0 when it is null.
     */
    private Long fee;
    private boolean initialFee;
    private Price price;
    private Integer quantity;
    private Integer systemId;
    /**
     * When true, getPayInfo returns null instead of a formatted cost.
     */
    private boolean isPackage;
    private DeviceCategory category;
    private DeviceCondition condition;
    private Long deviceCpeId;
    private TariffCategorySim categorySim;
    /**
     * A non-null tariff makes this a SIM item (see isSim) and switches getCost to tariff pricing.
     */
    private TariffSim tariff;
    /**
     * Parcelled as its ordinal, with -1 for null.
     */
    private NumberType type;
    private Integer length;
    private Integer width;
    private Integer height;
    private Integer weight;
    private boolean isSmallPiece;

    public OrderDevice() {
    }

    public Integer getActionId() {
        return actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public DeviceCategory getCategory() {
        return category;
    }

    public TariffCategorySim getCategorySim() {
        return categorySim;
    }

    public DeviceCondition getCondition() {
        return condition;
    }

    /**
     * With a SIM tariff, the cost is the tariff cost times the count, for example 30000 × 2 =
     * 60000. Otherwise an explicit cost wins over costRetail. costRetail is multiplied by 100 and
     * rounded, so 12.5 gives 1250. When nothing is set, the cost is 0.
     */
    @Override
    public long getCost() {
        TariffSim tariff = getTariff();
        if (tariff != null) {
            // A tariff without a cost gives 0 whatever the count, and a count of 0 also gives 0.
            return tariff.getCost() != null ? tariff.getCost() * getCount() : 0;
        } else {
            // An explicit cost of 0 still wins over costRetail, because only null falls through.
            return cost != null ? cost :
                    costRetail != null ? Math.round(costRetail * 100d) : 0;
        }
    }

    /**
     * Price of one unit: the tariff cost for SIM items, otherwise costRetail times 100, e.g. 12.5
     * gives 1250. The explicit cost field is not consulted, so with cost 5000 and no costRetail
     * getCost gives 5000 while this gives 0.
     */
    public long getCostPerUnit() {
        TariffSim tariff = getTariff();
        if (tariff != null) {
            return tariff.getCost() != null ? tariff.getCost() : 0;
        } else {
            return (costRetail != null) ? Math.round(costRetail * 100d) : 0;
        }
    }

    public int getCount() {
        return count;
    }

    public Long getDeviceCpeId() {
        return deviceCpeId;
    }

    /**
     * Treats a null fee as 0, so getTotal and getPay always get a number.
     */
    @Override
    public long getFee() {
        return fee != null ? fee : 0;
    }

    public Integer getHeight() {
        return height;
    }

    @Override
    public String getId() {
        return id;
    }

    public Integer getLength() {
        return length;
    }

    public String getMvnoRegionId() {
        return mvnoRegionId;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Builds a new Pay from the derived cost and fee, so it follows the same tariff, cost and
     * costRetail order as getCost.
     */
    @Override
    public Pay getPay() {
        return new Pay(getCost(), getFee());
    }

    /**
     * Package items give no pay text; other items format getCost, which for SIM items already
     * includes the count. The serviceType and app arguments are not used.
     */
    @Override
    public String getPayInfo(ServiceType serviceType, IApplication app) {
        if(isPackage()) return null;
        return DisplayFormats.formatKopecksLong(getCost());
    }

    public Price getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public SaleSchema getSchema() {
        return schema;
    }

    public Integer getSystemId() {
        return systemId;
    }

    public TariffSim getTariff() {
        return tariff;
    }

    /**
     * Appends the count in parentheses, e.g. name Router with count 2 gives "Router (2 шт.)"; the
     * name must be set because concat is called on it.
     */
    @Override
    public String getTitle() {
        return getName().concat(" (").concat(String.valueOf(getCount())).concat(" шт.)");
    }

    /**
     * Fee plus the derived cost, e.g. fee 500 and a tariff cost of 30000 with count 2 give 60500.
     */
    @Override
    public long getTotal() {
        return getFee() + getCost();
    }

    public NumberType getType() {
        return type;
    }

    public Long getVersionId() {
        return versionId;
    }

    public Integer getWeight() {
        return weight;
    }

    public Integer getWidth() {
        return width;
    }

    public boolean hasInitialFee() {
        return initialFee;
    }

    /**
     * Fixed to false, as is isRequired, whatever fields are set.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    public boolean isPackage() {
        return isPackage;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    /**
     * True exactly when a SIM tariff is set, the same condition that makes getCost use tariff
     * pricing.
     */
    public boolean isSim() {
        return tariff != null;
    }

    public boolean isSmallPiece() {
        return isSmallPiece;
    }

    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCategory(DeviceCategory category) {
        this.category = category;
    }

    public void setCategorySim(TariffCategorySim categorySim) {
        this.categorySim = categorySim;
    }

    public void setCondition(DeviceCondition condition) {
        this.condition = condition;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setCostRetail(Float costRetail) {
        this.costRetail = costRetail;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDeviceCpeId(Long deviceCpeId) {
        this.deviceCpeId = deviceCpeId;
    }

    public void setFee(Long fee) {
        this.fee = fee;
    }

    public void setHeight(Integer heightCm) {
        this.height = heightCm;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInitialFee(boolean initialFee) {
        this.initialFee = initialFee;
    }

    public void setLength(Integer lengthCm) {
        this.length = lengthCm;
    }

    public void setMvnoRegionId(String mvnoRegionId) {
        this.mvnoRegionId = mvnoRegionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackage(boolean aPackage) {
        isPackage = aPackage;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public void setQuantity(Integer quantityPeriod) {
        this.quantity = quantityPeriod;
    }

    public void setSchema(SaleSchema schema) {
        this.schema = schema;
    }

    public void setSmallPiece(boolean smallPiece) {
        isSmallPiece = smallPiece;
    }

    public void setSystemId(Integer systemId) {
        this.systemId = systemId;
    }

    public void setTariff(TariffSim tariff) {
        this.tariff = tariff;
    }

    public void setType(NumberType type) {
        this.type = type;
    }

    public void setVersionId(Long versionId) {
        this.versionId = versionId;
    }

    public void setWeight(Integer weightKg) {
        this.weight = weightKg;
    }

    public void setWidth(Integer widthCm) {
        this.width = widthCm;
    }

    /**
     * Reports no special contents such as file descriptors in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one to one; adding,
     * removing or moving a field here needs the same change there, or every later field is read
     * wrongly. Nullable boxed numbers use writeValue so null survives, booleans go as single
     * bytes, the enum as its ordinal, and price as a Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.mvnoRegionId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeValue(this.costRetail);
        dest.writeParcelable(this.category, flags);
        dest.writeParcelable(this.condition, flags);
        dest.writeParcelable(this.categorySim, flags);
        dest.writeParcelable(this.tariff, flags);
        // -1 marks null; reordering the NumberType constants changes which constant an ordinal
        // written before the change decodes to.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.count);
        dest.writeByte(this.isPackage ? (byte) 1 : (byte) 0);
        dest.writeValue(this.versionId);
        dest.writeValue(this.actionId);
        dest.writeString(this.actionName);
        dest.writeParcelable(this.schema, flags);
        dest.writeValue(this.cost);
        dest.writeValue(this.fee);
        dest.writeByte(this.initialFee ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.price);
        dest.writeValue(this.quantity);
        dest.writeValue(this.systemId);
        dest.writeValue(this.deviceCpeId);
        dest.writeValue(this.length);
        dest.writeValue(this.width);
        dest.writeValue(this.height);
        dest.writeValue(this.weight);
        dest.writeByte(this.isSmallPiece ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them, loading each Parcelable child
     * with its own class loader.
     */
    public OrderDevice(Parcel in) {
        this.orderId = in.readString();
        this.mvnoRegionId = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.costRetail = (Float) in.readValue(Float.class.getClassLoader());
        this.category = in.readParcelable(DeviceCategory.class.getClassLoader());
        this.condition = in.readParcelable(DeviceCondition.class.getClassLoader());
        this.categorySim = in.readParcelable(TariffCategorySim.class.getClassLoader());
        this.tariff = in.readParcelable(TariffSim.class.getClassLoader());
        int tmpType = in.readInt();
        // Maps -1 back to null and any other value to the NumberType at that ordinal.
        this.type = tmpType == -1 ? null : NumberType.values()[tmpType];
        this.count = in.readInt();
        this.isPackage = in.readByte() != 0;
        this.versionId = (Long) in.readValue(Long.class.getClassLoader());
        this.actionId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.actionName = in.readString();
        this.schema = in.readParcelable(SaleSchema.class.getClassLoader());
        this.cost = (Long) in.readValue(Long.class.getClassLoader());
        this.fee = (Long) in.readValue(Long.class.getClassLoader());
        this.initialFee = in.readByte() != 0;
        this.price = (Price) in.readSerializable();
        this.quantity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.systemId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.deviceCpeId = (Long) in.readValue(Long.class.getClassLoader());
        this.length = (Integer) in.readValue(Integer.class.getClassLoader());
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isSmallPiece = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild OrderDevice instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<OrderDevice> CREATOR = new Parcelable.Creator<OrderDevice>() {
        @Override
        public OrderDevice createFromParcel(Parcel source) {
            return new OrderDevice(source);
        }

        @Override
        public OrderDevice[] newArray(int size) {
            return new OrderDevice[size];
        }
    };

}
