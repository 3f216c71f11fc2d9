/*
 * Holds one technology line of an order and copies itself in three ways: by Java serialization, by
 * an Android Parcel, and by a shallow clone. transform clones a list of these entries and fills
 * the derived fields serviceTypeInfo, techName and groupType by looking up serviceId and techId in
 * an OrderInfoResponse. writeToParcel and the Parcel constructor must stay in step, because a
 * Parcel carries no field names, only values in the order they were written. hasGroupTypeAny and
 * isNrfs are read-only checks on groupType and nrfsList.
 */
package com.evrevex.mobileagent.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory;
import com.evrevex.mobileagent.io.model.directory.TechnologyGroup;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TechnologyInfo implements Cloneable, Serializable, Parcelable {

    public static final String SCM = "ЦСМ";

    private int serviceId;
    private int techId;
    private String techIdString;
    private String techName;
    private Capability res;
    private String resDescription;
    private TechPossType techPossType;
    private String phone;
    private String portNumber;
    private CapabilityType type;
    private ServiceTypeInfo serviceTypeInfo;
    private TechnologyGroup.GroupType groupType;
    /*
     * Дополнительно
     */
    private String csm;
    /**
     * From here down, fields are set only through their setters and are not written by
     * writeToParcel, so an instance rebuilt from a Parcel has them all null; Java serialization
     * and clone do carry them.
     */
    private Map<String, Object> address;
    private String addressString;
    private String kktName;
    private String techData;
    private String maxSpeed;
    private Integer status;
    private Integer isEquipmentRTK;
    private Long planDate;
    private Long orderNumber;
    private Long techDataDate;
    private Long departmentId;
    private Long kkt;
    private Long tpParam;

    private Integer nrfsAggregateStatusCode;
    private Long nrfsMinStartDate;
    private Long nrfsMaxPlanEndDate;
    private List<NrfsEntry> nrfsList;

    /**
     * Leaves every field at its default: 0 for serviceId and techId, null for the rest.
     */
    public TechnologyInfo() {
        super();
    }

    /**
     * A null list returns null; otherwise the result is a new list with one clone per entry, in
     * input order. Only the clones receive the looked-up values, so the source entries are not
     * changed. serviceTypeInfo comes from serviceId and techName from the title of the Technology
     * found for techId. orderResp must be non-null whenever the list has entries.
     */
    public static List<TechnologyInfo> transform(
            List<TechnologyInfo> entities, OrderInfoResponse orderResp) {
        if (entities == null) {
            return null;
        }
        List<TechnologyInfo> technologiesTo = new ArrayList<>();
        for (TechnologyInfo technologyInfoFrom : entities) {
            TechnologyInfo technologyTo = technologyInfoFrom.clone();
            ServiceTypeInfo serviceTypeInfo = ServiceTypeInfo.getById(
                    technologyInfoFrom.getServiceId(), orderResp);
            technologyTo.setServiceTypeInfo(serviceTypeInfo);
            Technology technology = Technology.getById(
                    technologyInfoFrom.getTechId(), orderResp);
            technologyTo.setTechName(technology.getTitle());
            // set tech group type
            TechnologyDirectory techDictEntry = orderResp
                    .getTechnologyDirectoryById(technologyInfoFrom.getTechId());
            // groupType is resolved in two steps: techId to a TechnologyDirectory entry, then that
            // entry's groupId to a TechnologyGroup. If either lookup yields null, the clone's
            // groupType is set to null, so a value the source entry already had is not kept.
            TechnologyGroup techGroup = (techDictEntry != null)
                    ? orderResp.getTechnologyGroup(techDictEntry.getGroupId())
                    : null;
            technologyTo.setGroupType(techGroup != null ? techGroup.getType() : null);
            if (technologyTo != null) {
                technologiesTo.add(technologyTo);
            }
        }
        return technologiesTo;
    }

    /**
     * Zero tells the Parcelable framework that the written data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, Object> getAddress() {
        return address;
    }

    public String getAddressString() {
        return addressString;
    }

    public String getCsm() {
        return csm;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public TechnologyGroup.GroupType getGroupType() {
        return groupType;
    }

    public Integer getIsEquipmentRTK() {
        return isEquipmentRTK;
    }

    public Long getKkt() {
        return kkt;
    }

    public String getKktName() {
        return kktName;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public Integer getNrfsAggregateStatusCode() {
        return nrfsAggregateStatusCode;
    }

    public List<NrfsEntry> getNrfsList() {
        return nrfsList;
    }

    public Long getNrfsMaxPlanEndDate() {
        return nrfsMaxPlanEndDate;
    }

    public Long getNrfsMinStartDate() {
        return nrfsMinStartDate;
    }

    public Long getOrderNumber() {
        return orderNumber;
    }

    public String getPhone() {
        return phone;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public Capability getRes() {
        return res;
    }

    public String getResDescription() {
        return resDescription;
    }

    public int getServiceId() {
        return serviceId;
    }

    public ServiceTypeInfo getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTechData() {
        return techData;
    }

    public Long getTechDataDate() {
        return techDataDate;
    }

    public int getTechId() {
        return techId;
    }

    public String getTechIdString() {
        return techIdString;
    }

    public String getTechName() {
        return techName;
    }

    public TechPossType getTechPossType() {
        return techPossType;
    }

    public Long getTpParam() {
        return tpParam;
    }

    public CapabilityType getType() {
        return type;
    }

    /**
     * Returns true when groupType matches any of the given types. A null groupType, a null array
     * or an empty argument list gives false. Enum constants are compared by identity. Example:
     * with groupType A and arguments (B, A), the loop misses on B and returns true on A.
     */
    public boolean hasGroupTypeAny(TechnologyGroup.GroupType... groupTypes) {
        if (groupType == null || groupTypes == null) return false;
        for (TechnologyGroup.GroupType gt : groupTypes) {
            if (gt == groupType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depends only on nrfsList; the aggregate status code and the min and max dates do not affect
     * the result.
     */
    public boolean isNrfs() {
        return CollectionUtils.isNotEmpty(nrfsList);
    }

    public void setAddress(Map<String, Object> address) {
        this.address = address;
    }

    public void setAddressString(String addressString) {
        this.addressString = addressString;
    }

    public void setCsm(String csm) {
        this.csm = csm;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setGroupType(TechnologyGroup.GroupType groupType) {
        this.groupType = groupType;
    }

    public void setIsEquipmentRTK(Integer isEquipmentRTK) {
        this.isEquipmentRTK = isEquipmentRTK;
    }

    public void setKkt(Long kkt) {
        this.kkt = kkt;
    }

    public void setKktName(String kktName) {
        this.kktName = kktName;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setNrfsAggregateStatusCode(Integer nrfsAggregateStatusCode) {
        this.nrfsAggregateStatusCode = nrfsAggregateStatusCode;
    }

    public void setNrfsList(List<NrfsEntry> nrfsList) {
        this.nrfsList = nrfsList;
    }

    public void setNrfsMaxPlanEndDate(Long nrfsMaxPlanEndDate) {
        this.nrfsMaxPlanEndDate = nrfsMaxPlanEndDate;
    }

    public void setNrfsMinStartDate(Long nrfsMinStartDate) {
        this.nrfsMinStartDate = nrfsMinStartDate;
    }

    public void setOrderNumber(Long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlanDate(Long planDate) {
        this.planDate = planDate;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public void setRes(Capability res) {
        this.res = res;
    }

    public void setResDescription(String resDescription) {
        this.resDescription = resDescription;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceTypeInfo(ServiceTypeInfo serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTechData(String techData) {
        this.techData = techData;
    }

    public void setTechDataDate(Long techDataDate) {
        this.techDataDate = techDataDate;
    }

    public void setTechId(int techId) {
        this.techId = techId;
    }

    public void setTechIdString(String techIdString) {
        this.techIdString = techIdString;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public void setTechPossType(TechPossType techPossType) {
        this.techPossType = techPossType;
    }

    public void setTpParam(Long tpParam) {
        this.tpParam = tpParam;
    }

    public void setType(CapabilityType type) {
        this.type = type;
    }

    /**
     * Nullable enums are written as their ordinal, with -1 for null: a null res writes -1, and the
     * Parcel constructor turns -1 back into null. The reader indexes values() by that number, so
     * reordering or inserting constants in Capability, TechPossType or CapabilityType changes what
     * numbers already written mean. serviceTypeInfo and groupType go through writeSerializable
     * instead.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serviceId);
        dest.writeInt(this.techId);
        dest.writeString(this.techIdString);
        dest.writeString(this.techName);
        dest.writeInt(this.res == null ? -1 : this.res.ordinal());
        dest.writeString(this.resDescription);
        dest.writeInt(this.techPossType == null ? -1 : this.techPossType.ordinal());
        dest.writeString(this.phone);
        dest.writeString(this.portNumber);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeSerializable(this.serviceTypeInfo);
        dest.writeSerializable(this.groupType);
        dest.writeString(this.csm);
    }

    /**
     * Relies on Object.clone, which copies each field by value, so reference fields such as
     * address and nrfsList stay shared with the original and changing their contents on one
     * instance shows on the other. The checked CloneNotSupportedException is turned into an
     * unchecked InternalError.
     */
    @Override
    public TechnologyInfo clone() {
        try {
            return (TechnologyInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * The Parcelable contract requires this public static CREATOR; it delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<TechnologyInfo> CREATOR =
            new Parcelable.Creator<TechnologyInfo>() {

                @Override
                public TechnologyInfo createFromParcel(Parcel source) {
                    return new TechnologyInfo(source);
                }

                @Override
                public TechnologyInfo[] newArray(int size) {
                    return new TechnologyInfo[size];
                }
            };

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding a field to one side
     * and not the other shifts every later read. An ordinal outside an enum's range throws
     * ArrayIndexOutOfBoundsException from values().
     */
    public TechnologyInfo(Parcel in) {
        this.serviceId = in.readInt();
        this.techId = in.readInt();
        this.techIdString = in.readString();
        this.techName = in.readString();
        int tmpRes = in.readInt();
        this.res = tmpRes == -1 ? null : Capability.values()[tmpRes];
        this.resDescription = in.readString();
        int tmpTechPossType = in.readInt();
        this.techPossType =
                tmpTechPossType == -1 ? null : TechPossType.values()[tmpTechPossType];
        this.phone = in.readString();
        this.portNumber = in.readString();
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : CapabilityType.values()[tmpType];
        this.serviceTypeInfo = (ServiceTypeInfo) in.readSerializable();
        this.groupType = (TechnologyGroup.GroupType) in.readSerializable();
        this.csm = in.readString();
    }

}
