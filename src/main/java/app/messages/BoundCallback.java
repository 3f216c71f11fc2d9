package app.messages;

import converters.DateConverter;

import com.evrevex.mobileagent.io.model.DeliveryApplication;
import com.evrevex.mobileagent.io.model.DeliveryApplicationExtKt;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.TakeAwayOrg;
import com.evrevex.mobileagent.io.model.sdk.template.Template;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;

/**
 * The $id in use fixes the type $operation must have: Date for 0, Integer for 2,
 * DeliveryDevicesPresenter for 3, DeliveryPersonalDataPresenter for 4, and v0.l_2 for any other
 * value. Case 1 never reads it, and a wrong type throws ClassCastException.
 */
public final class BoundCallback implements R9.l_2 {
    // selects which callback runs; $operation holds the value it was bound to
    public final int $id;
    public final Object $operation;

    public BoundCallback(int i, Object obj) {
        this.$id = i;
        this.$operation = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0: {
                Date date = (Date) this.$operation;
                D0.b_2 connection = (D0.b_2) obj;
                // The date bound is inclusive. A NULL message_date never satisfies >=, so rows
                // with no date are left out.
                D0.d_2 sqlStatement = connection.W0("SELECT * FROM MessageData WHERE message_date >= ? ORDER BY message_date DESC");
                ArrayList res;
                // The statement is closed in finally even if binding or reading fails, and no
                // partial list is returned.
                try {
                    Long millis = DateConverter.toMillis(date);
                    // A null millis takes its own branch, so only a non-null value is passed to p.
                    if (millis == null) {
                        sqlStatement.v(1);
                    } else {
                        sqlStatement.p(1, millis);
                    }
                    int notification_idColumn = V6.g_2.o(sqlStatement, "notification_id");
                    int message_idColumn = V6.g_2.o(sqlStatement, "message_id");
                    int titleColumn = V6.g_2.o(sqlStatement, "title");
                    int subtitleColumn = V6.g_2.o(sqlStatement, "subtitle");
                    int bodyColumn = V6.g_2.o(sqlStatement, "body");
                    int message_dateColumn = V6.g_2.o(sqlStatement, "message_date");
                    int content_availableColumn = V6.g_2.o(sqlStatement, "content_available");
                    int contentColumn = V6.g_2.o(sqlStatement, "content");
                    int custom_dataColumn = V6.g_2.o(sqlStatement, "custom_data");
                    int typeColumn = V6.g_2.o(sqlStatement, "type");
                    int channelColumn = V6.g_2.o(sqlStatement, "channel");
                    int classifier_idColumn = V6.g_2.o(sqlStatement, "classifier_id");
                    int classifier_nameColumn = V6.g_2.o(sqlStatement, "classifier_name");
                    int is_importantColumn = V6.g_2.o(sqlStatement, "is_important");
                    int message_sent_dateColumn = V6.g_2.o(sqlStatement, "message_sent_date");
                    int status_name_internalColumn = V6.g_2.o(sqlStatement, "status_name_internal");
                    int status_date_internalColumn = V6.g_2.o(sqlStatement, "status_date_internal");
                    res = new ArrayList();
                    while (sqlStatement.Q0()) {
                        int notification_id = (int) sqlStatement.getLong(notification_idColumn);
                        String message_id = sqlStatement.isNull(message_idColumn) ? null : sqlStatement.r0(message_idColumn);
                        String title = sqlStatement.isNull(titleColumn) ? null : sqlStatement.r0(titleColumn);
                        String subtitle = sqlStatement.isNull(subtitleColumn) ? null : sqlStatement.r0(subtitleColumn);
                        String body = sqlStatement.isNull(bodyColumn) ? null : sqlStatement.r0(bodyColumn);
                        Date message_date = DateConverter.toDate(sqlStatement.isNull(message_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_dateColumn)));
                        boolean content_available = ((int) sqlStatement.getLong(content_availableColumn)) != 0;
                        String content = sqlStatement.isNull(contentColumn) ? null : sqlStatement.r0(contentColumn);
                        String custom_data = sqlStatement.isNull(custom_dataColumn) ? null : sqlStatement.r0(custom_dataColumn);
                        int type = (int) sqlStatement.getLong(typeColumn);
                        int channel = (int) sqlStatement.getLong(channelColumn);
                        String classifier_id = sqlStatement.isNull(classifier_idColumn) ? null : sqlStatement.r0(classifier_idColumn);
                        String classifier_name = sqlStatement.isNull(classifier_nameColumn) ? null : sqlStatement.r0(classifier_nameColumn);
                        int is_important = (int) sqlStatement.getLong(is_importantColumn);
                        Date message_sent_date = DateConverter.toDate(sqlStatement.isNull(message_sent_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_sent_dateColumn)));
                        int status_name_internal = (int) sqlStatement.getLong(status_name_internalColumn);
                        Long status_date_internal = sqlStatement.isNull(status_date_internalColumn) ? null : Long.valueOf(sqlStatement.getLong(status_date_internalColumn));
                        // Same argument order as the other loaders: content and custom_data before
                        // message_date, and the status date before the status name.
                        res.add(new MessageData(notification_id, message_id, title, subtitle, body, content, custom_data, message_date, content_available, type, channel, classifier_id, classifier_name, is_important, message_sent_date, DateConverter.toDate(status_date_internal), status_name_internal));
                    }
                } finally {
                    sqlStatement.close();
                }
                return res;
            }
            case 1: {
                D0.d_2 sqlStatement2 = ((D0.b_2) obj).W0("SELECT * FROM templates");
                ArrayList res2;
                try {
                    int idColumn = V6.g_2.o(sqlStatement2, "id");
                    int dataColumn = V6.g_2.o(sqlStatement2, "data");
                    int nameColumn = V6.g_2.o(sqlStatement2, "name");
                    int addressColumn = V6.g_2.o(sqlStatement2, "address");
                    int costColumn = V6.g_2.o(sqlStatement2, "cost");
                    int feeColumn = V6.g_2.o(sqlStatement2, "fee");
                    int productsColumn = V6.g_2.o(sqlStatement2, "products");
                    res2 = new ArrayList();
                    while (sqlStatement2.Q0()) {
                        // Template ids are read as full longs, unlike notification_id, which is
                        // narrowed to int.
                        long id = sqlStatement2.getLong(idColumn);
                        String data = sqlStatement2.isNull(dataColumn) ? null : sqlStatement2.r0(dataColumn);
                        String name = sqlStatement2.isNull(nameColumn) ? null : sqlStatement2.r0(nameColumn);
                        String address = sqlStatement2.isNull(addressColumn) ? null : sqlStatement2.r0(addressColumn);
                        // cost and fee stay nullable Longs, so a NULL column stays distinct from
                        // 0.
                        Long cost = sqlStatement2.isNull(costColumn) ? null : Long.valueOf(sqlStatement2.getLong(costColumn));
                        Long fee = sqlStatement2.isNull(feeColumn) ? null : Long.valueOf(sqlStatement2.getLong(feeColumn));
                        String products = sqlStatement2.isNull(productsColumn) ? null : sqlStatement2.r0(productsColumn);
                        // products are stored as a comma-separated string
                        List productList = products != null ? aa.m_2.W(products, new String[]{","}) : null;
                        // A NULL products column gives a null list, not an empty one.
                        res2.add(new Template(id, data, name, address, cost, fee, productList));
                    }
                } finally {
                    sqlStatement2.close();
                }
                return res2;
            }
            case 2: {
                PriceVersion it = (PriceVersion) obj;
                // A null channel list gives false before E9.u_2.n is reached; $operation must be
                // an Integer here.
                return it.getChannels() != null && E9.u_2.n(it.getChannels(), (Integer) this.$operation);
            }
            case 3: {
                EquipmentOrderItem changes = (EquipmentOrderItem) obj;
                // Only Filled and Empty items act; any other item returns at once without touching
                // the presenter.
                if (changes instanceof EquipmentOrderItem.Filled || changes instanceof EquipmentOrderItem.Empty) {
                    DeliveryDevicesPresenter deliveryDevicesPresenter = (DeliveryDevicesPresenter) this.$operation;
                    // reserve runs only when a take-away org is set and at least one reserved id
                    // exists; if either is missing, only this step is skipped.
                    if (deliveryDevicesPresenter.application.getTakeAwayOrg() != null && CollectionUtils.isNotEmpty(deliveryDevicesPresenter.application.getReservedIds())) {
                        DeliveryApplication deliveryApplication = deliveryDevicesPresenter.application;
                        TakeAwayOrg takeAwayOrg = deliveryApplication.getTakeAwayOrg();
                        S9.l_2.b(takeAwayOrg);
                        // The org id and reserved ids are read before resetOrgsFull runs, so
                        // reserve gets the values held before the reset.
                        String takeAwayOrgId = takeAwayOrg.getId();
                        List<String> reservedIds = deliveryApplication.getReservedIds();
                        deliveryDevicesPresenter.deliveryReserveInteractor.reserve(takeAwayOrgId, reservedIds);
                    }
                    // The reset, the change notification and the re-render run for every Filled or
                    // Empty item, whether or not reserve was called.
                    deliveryDevicesPresenter.application.resetOrgsFull();
                    DeliveryApplicationExtKt.notifyChanges(deliveryDevicesPresenter.application);
                    deliveryDevicesPresenter.renderState(DeliveryDevicesPresenter.buildState$default(deliveryDevicesPresenter, false, null, false, 31));
                }
                return D9.x_2.a;
            }
            case 4: {
                // The received string is passed to Message after a fixed first text and shown
                // through the presenter's view state.
                String it2 = (String) obj;
                ((DeliveryPersonalDataPresenter) this.$operation).getViewState()
                        .showMessage(new Message("\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435", it2));
                return D9.x_2.a;
            }
            default: {
                // Stores obj in the h field of $operation; obj must be an E0.b_2.
                E0.b_2 db = (E0.b_2) obj;
                ((v0.l_2) this.$operation).h = db;
                return D9.x_2.a;
            }
        }
    }
}
