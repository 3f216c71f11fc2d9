package app.messages;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;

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
public final class BoundCallback implements Function1 {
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
                return MessageDao.messagesFrom((SQLiteConnection) obj, this.$operation);
            }
            case 1: {
                SQLiteStatement sqlStatement2 = ((SQLiteConnection) obj).prepare("SELECT * FROM templates");
                ArrayList res2;
                try {
                    int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "id");
                    int dataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "data");
                    int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "name");
                    int addressColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "address");
                    int costColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "cost");
                    int feeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "fee");
                    int productsColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement2, "products");
                    res2 = new ArrayList();
                    while (sqlStatement2.step()) {
                        // Template ids are read as full longs, unlike notification_id, which is
                        // narrowed to int.
                        long id = sqlStatement2.getLong(idColumn);
                        String data = sqlStatement2.isNull(dataColumn) ? null : sqlStatement2.getText(dataColumn);
                        String name = sqlStatement2.isNull(nameColumn) ? null : sqlStatement2.getText(nameColumn);
                        String address = sqlStatement2.isNull(addressColumn) ? null : sqlStatement2.getText(addressColumn);
                        // cost and fee stay nullable Longs, so a NULL column stays distinct from
                        // 0.
                        Long cost = sqlStatement2.isNull(costColumn) ? null : Long.valueOf(sqlStatement2.getLong(costColumn));
                        Long fee = sqlStatement2.isNull(feeColumn) ? null : Long.valueOf(sqlStatement2.getLong(feeColumn));
                        String products = sqlStatement2.isNull(productsColumn) ? null : sqlStatement2.getText(productsColumn);
                        // products are stored as a comma-separated string
                        List productList = products != null ? kotlin.text.StringsKt.split(products, new String[]{","}, false, 0) : null;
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
                // A null channel list gives false before kotlin.collections.CollectionsKt.contains is reached; $operation must be
                // an Integer here.
                return it.getChannels() != null && kotlin.collections.CollectionsKt.contains(it.getChannels(), (Integer) this.$operation);
            }
            case 3: {
                ((DeliveryDevicesPresenter) this.$operation).onEquipmentOrderChanged((EquipmentOrderItem) obj);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                // The received string is passed to Message after a fixed first text and shown
                // through the presenter's view state.
                String it2 = (String) obj;
                ((DeliveryPersonalDataPresenter) this.$operation).getViewState()
                        .showMessage(new Message("\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435", it2));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Stores obj in the h field of $operation; obj must be an E0.b_2.
                E0.b_2 db = (E0.b_2) obj;
                ((v0.l_2) this.$operation).h = db;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
