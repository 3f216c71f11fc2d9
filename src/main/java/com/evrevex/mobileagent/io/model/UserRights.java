/*
 * String codes of user rights, matched by exact equality against a worker's granted list in
 * WorkerInfo.hasUserRight; the private constructor keeps the class a holder of constants.
 * ADVERT_PLACEMENT is a fixed-size list from Arrays.asList. hasUserRight grants any code in it to
 * a worker flagged for advert placement, even when that worker's list lacks the code.
 */
package com.evrevex.mobileagent.io.model;

import java.util.Arrays;
import java.util.List;

public class UserRights {

    /**
     * Право для размещения рекламных материалов
     */
    public static final List<String> ADVERT_PLACEMENT = Arrays.asList("EISSD.REPORT.SETTING_STATUS_TO_HOUSE");

    public static final String EISSD_REQUESTS_CORRECT_BY_LIST_SENDING = "EISSD.REQUESTS.CORRECT_BY_LIST.SENDING";
    public static final String EISSD_REPORT_WORKING_WITH_TERRITORY = "EISSD.REPORT.WORKING_WITH_TERRITORY";

    public static final String SD_REQUEST_PHYS_CREATE = "SD.REQUEST.PHYS.CREATE";

    public static final String EISSD_CONNECTIONS_OTT_STB_GET_LIST = "EISSD.CONNECTIONS.OTT_STB.GET_LIST";
    public static final String EISSD_CONNECTIONS_OTT_STB_DATA_EDIT = "EISSD.CONNECTIONS.OTT_STB.DATA.EDIT";

    // Отправлять на выезд оборудование
    public static final String SD_CONNECTIONS_DELIVERY_REQUEST_ADD = "SD.CONNECTIONS.DELIVERY_REQUEST.ADD";
    public static final String ORDER_DELIVERY_ATK_CREATE = "ORDER.DELIVERY.ATK.CREATE";

    /**
     * Same string as the single entry of ADVERT_PLACEMENT, so a check for this right also succeeds
     * for a worker flagged for advert placement.
     */
    public static final String EISSD_REPORT_SETTING_STATUS_TO_HOUSE = "EISSD.REPORT.SETTING_STATUS_TO_HOUSE";

    public static final String EISSD_CONNECTIONS_GSM_REGISTER = "EISSD.CONNECTIONS.GSM.REGISTER";

    public static final String EISSD_CONNECTIONS_GSM_CHANGE_TP = "EISSD.CONNECTIONS.GSM.CHANGE_TP";
    public static final String EISSD_CONNECTIONS_GSM_LS_MANUAL_INPUT = "EISSD.CONNECTIONS.GSM.LS_MANUAL_INPUT";
    public static final String EISSD_CONNECTIONS_ORDER_IGNORE_DUPLICATE_SERVICES = "EISSD.CONNECTIONS.ORDER.IGNORE_DUPLICATE_SERVICES";

    public static final String ORDER_SALE_ATK_CREATE = "ORDER.SALE.ATK.CREATE";

    private UserRights() {
    }
}
