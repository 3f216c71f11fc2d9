/*
 * Holds one client service record with its tariff, address and account fields. It travels between
 * Android components as a Parcelable, and also supports Java serialization and shallow cloning.
 * transform turns a list into fresh copies, each tagged with a ServiceTypeInfo looked up from its
 * typeProduct in an OrderInfoResponse. match links a record to an Account by number and grouping
 * UUID. Identity rests on the account field alone.
 */
package com.evrevex.mobileagent.io.model;

import app.binding.FieldName;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.JsonStringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceInfo implements Cloneable, Serializable, Parcelable {
  @FieldName private String account;
  @FieldName private String basicDevice;
  @FieldName private Integer clientTypeLira;
  @FieldName private String clietnId;
  @FieldName private String dogovorNumber;
  @FieldName private String fio;
  @FieldName private Boolean isNewService;
  @FieldName private Boolean isOldAddress;
  @FieldName private Long kkt;
  @FieldName private String options;
  @FieldName private String rn;
  @FieldName private String serviceNumber;
  @FieldName private String tarName;
  @FieldName private String tarPlanLiraId;
  /**
   * Has no accessor in this class, yet it still travels through the parcel in both directions.
   */
  @FieldName private String tarPlanLiraName;
  @FieldName private Integer techId;
  @FieldName private Integer typeProduct;
  private boolean isArchive;
  /**
   * Has no setter here; the Parcel constructor is where this class assigns it.
   */
  private Long debt;
  private String houseId;
  private String flat;
  private String addressString;
  private String uuidForGetObjectSession;
  private String groupingUuid;

  private ServiceTypeInfo serviceTypeInfo;

  public ServiceInfo() {

  }

  public String getAccount() {
    return account;
  }

  public void setAccount(String account) {
    this.account = account;
  }

  public String getAddressString() {
    return addressString;
  }

  public void setAddressString(String addressString) {
    this.addressString = addressString;
  }

  public String getBasicDevice() {
    return basicDevice;
  }

  public void setBasicDevice(String basicDevice) {
    this.basicDevice = basicDevice;
  }

  public Integer getClientTypeLira() {
    return clientTypeLira;
  }

  public void setClientTypeLira(Integer clientTypeLira) {
    this.clientTypeLira = clientTypeLira;
  }

  public String getClietnId() {
    return clietnId;
  }

  public void setClietnId(String clietnId) {
    this.clietnId = clietnId;
  }

  public Long getDebt() {
    return debt;
  }

  public String getDogovorNumber() {
    return dogovorNumber;
  }

  public void setDogovorNumber(String dogovorNumber) {
    this.dogovorNumber = dogovorNumber;
  }

  public String getFio() {
    return fio;
  }

  public void setFio(String fio) {
    this.fio = fio;
  }

  public String getFlat() {
    return flat;
  }

  public void setFlat(String flat) {
    this.flat = flat;
  }

  public String getGroupingUuid() {
    return groupingUuid;
  }

  public void setGroupingUuid(String groupingUuid) {
    this.groupingUuid = groupingUuid;
  }

  public String getHouseId() {
    return houseId;
  }

  public void setHouseId(String houseId) {
    this.houseId = houseId;
  }

  public Long getKkt() {
    return kkt;
  }

  public void setKkt(Long kkt) {
    this.kkt = kkt;
  }

  public Boolean getNewService() {
    return isNewService;
  }

  public void setNewService(Boolean newService) {
    isNewService = newService;
  }

  public Boolean getOldAddress() {
    return isOldAddress;
  }

  public void setOldAddress(Boolean oldAddress) {
    isOldAddress = oldAddress;
  }

  public String getOptions() {
    return options;
  }

  public void setOptions(String options) {
    this.options = options;
  }

  public String getRn() {
    return rn;
  }

  public void setRn(String rn) {
    this.rn = rn;
  }

  public String getServiceNumber() {
    return serviceNumber;
  }

  public void setServiceNumber(String serviceNumber) {
    this.serviceNumber = serviceNumber;
  }

  /**
   * Returns null while no type info is attached, for example on an instance that transform has not
   * yet tagged.
   */
  public ServiceType getServiceType() {
    if (serviceTypeInfo != null) {
      return serviceTypeInfo.getServiceType();
    }
    return null;
  }

  public ServiceTypeInfo getServiceTypeInfo() {
    return serviceTypeInfo;
  }

  public void setServiceTypeInfo(ServiceTypeInfo typeInfo) {
    this.serviceTypeInfo = typeInfo;
  }

  public String getTarName() {
    return tarName;
  }

  public void setTarName(String tarName) {
    this.tarName = tarName;
  }

  public String getTarPlanLiraId() {
    return tarPlanLiraId;
  }

  public void setTarPlanLiraId(String tarPlanLiraId) {
    this.tarPlanLiraId = tarPlanLiraId;
  }

  public Integer getTechId() {
    return techId;
  }

  public void setTechId(Integer techId) {
    this.techId = techId;
  }

  public Integer getTypeProduct() {
    return typeProduct;
  }

  public void setTypeProduct(Integer typeProduct) {
    this.typeProduct = typeProduct;
  }

  public String getUuidForGetObjectSession() {
    return uuidForGetObjectSession;
  }

  public void setUuidForGetObjectSession(String uuid) {
    this.uuidForGetObjectSession = uuid;
  }

  public boolean isArchive() {
    return isArchive;
  }

  public void setArchive(boolean archive) {
    isArchive = archive;
  }

  /**
   * Only account decides equality, so two records with the same account but different tariffs or
   * addresses are equal, and a HashSet keeps just one of them. hashCode uses the same single field
   * to keep the equals/hashCode contract.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ServiceInfo that = (ServiceInfo) o;
    return account != null ? account.equals(that.account) : that.account == null;
  }

  @Override
  public int hashCode() {
    return account != null ? account.hashCode() : 0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Fields are written in a fixed order that the Parcel constructor reads back one to one. Adding,
   * removing or reordering a field here must be mirrored there, or every later value lands in the
   * wrong field. Boxed numbers and Booleans go through writeValue so that null survives the round
   * trip.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.account);
    dest.writeString(this.basicDevice);
    dest.writeValue(this.clientTypeLira);
    dest.writeString(this.clietnId);
    dest.writeString(this.dogovorNumber);
    dest.writeString(this.fio);
    dest.writeValue(this.isNewService);
    dest.writeValue(this.isOldAddress);
    dest.writeValue(this.kkt);
    dest.writeString(this.options);
    dest.writeString(this.rn);
    dest.writeString(this.serviceNumber);
    dest.writeString(this.tarName);
    dest.writeString(this.tarPlanLiraId);
    dest.writeString(this.tarPlanLiraName);
    dest.writeValue(this.techId);
    dest.writeValue(this.typeProduct);
    // The primitive flag is packed as one byte, 1 for true and 0 for false. It is read back as
    // true for any non-zero byte.
    dest.writeByte(this.isArchive ? (byte) 1 : (byte) 0);
    dest.writeValue(this.debt);
    dest.writeString(this.houseId);
    dest.writeString(this.flat);
    dest.writeString(this.addressString);
    dest.writeString(this.uuidForGetObjectSession);
    dest.writeString(this.groupingUuid);
    // Written with Java serialization inside the parcel, so ServiceTypeInfo must be Serializable
    // for this call and the cast on read to work.
    dest.writeSerializable(this.serviceTypeInfo);
  }

  /**
   * Mirrors writeToParcel step for step. readValue returns null wherever writeValue was given
   * null, so the boxed fields keep their unset state.
   */
  public ServiceInfo(Parcel in) {
    this.account = in.readString();
    this.basicDevice = in.readString();
    this.clientTypeLira = (Integer) in.readValue(Integer.class.getClassLoader());
    this.clietnId = in.readString();
    this.dogovorNumber = in.readString();
    this.fio = in.readString();
    this.isNewService = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.isOldAddress = (Boolean) in.readValue(Boolean.class.getClassLoader());
    this.kkt = (Long) in.readValue(Long.class.getClassLoader());
    this.options = in.readString();
    this.rn = in.readString();
    this.serviceNumber = in.readString();
    this.tarName = in.readString();
    this.tarPlanLiraId = in.readString();
    this.tarPlanLiraName = in.readString();
    this.techId = (Integer) in.readValue(Integer.class.getClassLoader());
    this.typeProduct = (Integer) in.readValue(Integer.class.getClassLoader());
    this.isArchive = in.readByte() != 0;
    this.debt = (Long) in.readValue(Long.class.getClassLoader());
    this.houseId = in.readString();
    this.flat = in.readString();
    this.addressString = in.readString();
    this.uuidForGetObjectSession = in.readString();
    this.groupingUuid = in.readString();
    this.serviceTypeInfo = (ServiceTypeInfo) in.readSerializable();
  }

  /**
   * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the Parcel
   * constructor.
   */
  public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
    @Override
    public ServiceInfo createFromParcel(Parcel source) {
      return new ServiceInfo(source);
    }

    @Override
    public ServiceInfo[] newArray(int size) {
      return new ServiceInfo[size];
    }
  };

  /**
   * Object.clone copies field references, so the copy shares the same serviceTypeInfo object with
   * the original, while the Strings and boxed values it shares are immutable. Because the class
   * implements Cloneable, the InternalError branch is not reached.
   */
  @Override
  public ServiceInfo clone() {
    // shallow copy
    try {
      return (ServiceInfo) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }

  }

  /**
   * Returns null for a null list. Otherwise it returns a new list in input order, where each entry
   * is a clone whose serviceTypeInfo comes from ServiceTypeInfo.getById with that entry's
   * typeProduct. Example: two services with typeProduct 1 and 2 give two clones, each carrying the
   * lookup result for its own number.
   */
  public static List<ServiceInfo> transform(List<ServiceInfo> services, OrderInfoResponse response) {
    if (services != null){
      List<ServiceInfo> result = new ArrayList<>();
      for (ServiceInfo service : services) {
        // Cloning first means that setServiceTypeInfo below reassigns only the copy's field and
        // leaves the caller's objects as they were.
        ServiceInfo clean = service.clone();
        ServiceTypeInfo type = ServiceTypeInfo.getById(clean.getTypeProduct(), response);
        clean.setServiceTypeInfo(type);

        if (clean != null) {
          result.add(clean);
        }
      }
      return result;
    }

    return null;
  }

  /**
   * A null account never matches. Otherwise the account's number must equal this.account and the
   * grouping UUIDs must be equal, both compared through JsonStringUtils.equalsSafe.
   */
  public boolean match(Account account) {
    if (account == null) {
      return false;
    }

    return JsonStringUtils.equalsSafe(account.getNumber(), this.account) && JsonStringUtils.equalsSafe(account.getGroupingUuid(), groupingUuid);
  }
}
