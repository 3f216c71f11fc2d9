/*
 * Request body for a delivery order, grouped into nested static beans for text and numeric
 * parameters, the delivery address, the client, courier partner terms and organization delivery.
 * It also holds lists of devices, mobile lines, existing services and devices, reserve entries and
 * control procedures. OrderBeanWrapper carries it under the key deliveryOrder, together with a
 * worker id. Every field is public and either boxed or a reference, so any unset value stays null
 * and callers have to check for it.
 */
package com.evrevex.mobileagent.io.bean.delivery;

import com.evrevex.mobileagent.io.model.delivery.TimetableDay;

import java.util.List;

public class OrderBean {

	/**
	 * Free-text order parameters; under Gson's default naming the JSON keys keep these snake_case
	 * field names.
	 */
	public static class ParamStrBean {
		// Комментарий
		public String comment;
		// Комментарий для организации по доставке
		public String comment_for_delivery_organization;
	}

	/**
	 * Numeric order parameters typed as Number, so any numeric subtype can be set;
	 * allowed_installment_amount, maximum_installment_amount and passage_control_procedure_id
	 * repeat top-level fields, and nothing here keeps the copies in step.
	 */
	public static class ParamNumberBean {
		public Number allowed_installment_amount;
		public Number has_equipment_balance;
		public Number maximum_installment_amount;
		public Number notified_by_email;
		public Number notified_by_sms;
		public Number operator_connect_id;
		public Number passage_control_procedure_id;
	}

	public static class HouseBean {
		public String houseNumber; /* номер дома */
		public Long houseLocalCode; /* код дома по справочнику адресов */
	}

	public static class StreetBean {
		public Long addrLocalCode; /* код улицы по справочнику адресов */
	}

	public static class CityBean {
		public Long addrLocalCode; /* код города по справочнику адресов */
	}

	public static class AddressBean { /* адрес для доставки */
		public String addrOffice; /* квартира */
		/**
		 * City, street and house are each referenced by an address directory code inside their own
		 * small bean.
		 */
		public HouseBean addrHouse;
		public StreetBean addrStreet;
		public CityBean addrCity;
		public String klRegion;
		public String postIndex;
	}

	public static class ClientBean {
		public String lastName; /* Фамилия */
		public String firstName; /* Имя */
		public String middleName; /* Отчество */
		public String phone; /* Контактный телефон */
		public String email; /* email для доставки */
	}

	/**
	 * Personal-data name held apart from the delivery contact in ClientBean, so the two names are
	 * stored separately.
	 */
	public static class ClientPersonalDataBean {
		public String lastName; /* Фамилия */
		public String firstName; /* Имя */
		public String middleName; /* Отчество */
	}

	/**
	 * Courier partner terms: pickup point, size and weight limits, a delivery time range in days,
	 * storage period, cost and coordinates as strings.
	 */
	public static class CourierPartnerDeliveryBean {
		public String courierPartnerDeliveryId;
		public String pickupPointId;
		public Long deliveryPriceVersionId;
		public String address;
		public Integer lengthLimit;
		public Integer widthLimit;
		public Integer heightLimit;
		public Integer weightLimit;
		public Integer deliveryTimeDays;
		public Integer deliveryTimeDaysMax;
		public Integer storagePeriodDays;
		public Long deliveryCost;
		public String contactPhone;
		public String planningDeliveryDate;
		public String longitude;
		public String latitude;
		/**
		 * Timetable held as a list of TimetableDay entries.
		 */
		public List<TimetableDay> timeTable;

		/**
		 * Size and weight of one equipment item, the same dimension fields that DeviceBean
		 * carries.
		 */
		public static class EquipmentItem {
			public Integer isSmallPiece;
			public Integer length;
			public Integer width;
			public Integer height;
			public Integer weight;
		}
	}

	/**
	 * Delivery through an organization, with its territory, payment sum and payment type.
	 */
	public static class OrganizationDeliveryBean {
		public Long territoryId;
		public Long organizationId;
		public Long paymentSum;
		public Integer paymentTypeId;
		public String durationGuideline;
		public String universalClientAccount;
	}

	/**
	 * Planned window bounds are strings, so their format is set by whatever code fills them.
	 */
	public String datePlanBegin;
	public String datePlanEnd;
	public Long maximumInstallmentAmount;
	public Long allowedInstallmentAmount;
	public String klRegion;
	public Integer versionId;
	public Integer systemId;
	public Integer deliveryMethodId;
	public Integer passageControlProcedureId;
	public ParamStrBean paramStr;
	public ParamNumberBean paramNumber;
	public AddressBean address;
	public ClientBean client;
	public ClientPersonalDataBean clientPersonalData;
	/**
	 * A second AddressBean for the personal-data address, separate from the delivery address
	 * field.
	 */
	public AddressBean addressPersonalData;
	public CourierPartnerDeliveryBean courierPartnerDelivery;
	public OrganizationDeliveryBean organizationDelivery;
	public List<String> reserve;
	public List<ControlProcedureBean> controlProcedure;
	public List<ExistingDeviceBean> existingDevice;
	public List<ExistingServiceBean> existingService;
	/**
	 * Device and mobile lines of the order, one bean per item.
	 */
	public List<DeviceBean> device;
	public List<MobileBean> mobile;
}
