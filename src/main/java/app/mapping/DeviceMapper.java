/*
 * Maps device data in two steps: toDeviceCards turns device beans into card beans, copying ids,
 * brand, condition, payment scheme and prices, and toEquipmentCards turns card beans into
 * EquipmentCard models. Both methods are static, hold no state and build a fresh ArrayList, adding
 * one output item per input item in the same order.
 */
package app.mapping;

import com.evrevex.mobileagent.io.bean.DeviceBean;
import com.evrevex.mobileagent.io.bean.DeviceCardBean;
import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.PluralUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeviceMapper {

    public static ArrayList<DeviceCardBean> toDeviceCards(List<DeviceBean> deviceBeans){
        ArrayList<DeviceCardBean> deviceCardBeans = new ArrayList<>();
        // A null or empty input gives an empty list, never null.
        if (CollectionUtils.isNotEmpty(deviceBeans)){
            for (DeviceBean deviceBean : deviceBeans){
                DeviceCardBean deviceCardBean = new DeviceCardBean();
                // Widens the device id to Long while keeping null as null.
                deviceCardBean.equipmentTypeId =
                        deviceBean.getDeviceId() != null ? Long.valueOf(deviceBean.getDeviceId().longValue()) : null;
                deviceCardBean.marka = deviceBean.getMarka();
                // The second-hand flag and usage scheme are stored as long codes in condition and
                // paymentType.
                deviceCardBean.condition = (long) deviceBean.getIsSecondHand();
                deviceCardBean.paymentType = (long) deviceBean.getUseScheme();
                deviceCardBean.priceVersionId = deviceBean.getPriceVersion();
                deviceCardBean.actionId = deviceBean.getActionId();
                deviceCardBean.initialFee = deviceBean.getInitialFee();
                DeviceBean.AddServiceInfo addServiceInfo = deviceBean.getAddServiceInfo();
                // Without add-service info the guarantee price version keeps its default value.
                if (addServiceInfo != null){
                    deviceCardBean.guaranteePriceVersionId = addServiceInfo.getPriceVersionId();
                }
                deviceCardBeans.add(deviceCardBean);
            }
        }

        return deviceCardBeans;
    }

    /**
     * Requires a non-null list; there is no null guard here, so null input throws
     * NullPointerException from the for-each loop.
     */
    public static ArrayList<EquipmentCard> toEquipmentCards(List<DeviceCardBean> deviceBeans) {
        ArrayList<EquipmentCard> equipmentCards = new ArrayList<>();
        for (DeviceCardBean deviceCardBean : deviceBeans) {
            EquipmentCard equipmentCard = new EquipmentCard();
            // A null canEdit means the card is not editable.
            equipmentCard.setEditable(deviceCardBean.canEdit != null ? deviceCardBean.canEdit : false);
            equipmentCard.setDeviceNumber(deviceCardBean.deviceNumber);
            // Order number and card id arrive as text and are parsed to long through PluralUtils.
            equipmentCard.setOrderNumber(PluralUtils.parseLong(deviceCardBean.orderNumber));
            equipmentCard.setMarka(deviceCardBean.marka);
            equipmentCard.setModelEquipmentName(deviceCardBean.modelEquipmentName);
            equipmentCard.setCondition(deviceCardBean.condition);
            equipmentCard.setStateName(deviceCardBean.stateName);
            equipmentCard.setSerialNumber(deviceCardBean.serialNumber);
            equipmentCard.setStbNumber(deviceCardBean.stbNumber);
            equipmentCard.setStbName(deviceCardBean.stbName);
            equipmentCard.setEquipmentTypeId(deviceCardBean.equipmentTypeId);
            equipmentCard.setTypeEquipmentName(deviceCardBean.typeEquipmentName);
            equipmentCard.setEquipmentCardId(PluralUtils.parseLong(deviceCardBean.equipmentCardId));
            equipmentCard.setStatus(deviceCardBean.status);
            // Leasing is stored as its String.valueOf text.
            equipmentCard.setLeasing(String.valueOf(deviceCardBean.leasing));
            equipmentCard.setOperationTypeId(deviceCardBean.operationTypeId);
            equipmentCard.setOperationTypeName(deviceCardBean.operationTypeName);
            equipmentCard.setCost(deviceCardBean.cost);
            equipmentCard.setCount(deviceCardBean.count);
            equipmentCard.setAgent(deviceCardBean.agent);
            equipmentCards.add(equipmentCard);
        }
        return equipmentCards;
    }
}
