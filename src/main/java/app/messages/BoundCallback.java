/*
 * Packs several unrelated one-argument callbacks into one Function1. The int fixed at construction
 * picks a branch in invoke, and that branch casts both the call argument and the stored object to
 * the types it needs. Some branches return a computed value; others act on the stored object and
 * return kotlin.Unit.INSTANCE. A caller must pair each id with a fitting operand and argument,
 * because a mismatch only shows up as a ClassCastException when invoke runs.
 */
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
import app.dao.TemplateDaoImpl;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.ui.feature.delivery.application.devices.DeliveryDevicesPresenter;
import com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata.DeliveryPersonalDataPresenter;
import com.evrevex.mobileagent.ui.feature.equipment.order_eissd.EquipmentOrderItem;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;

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
        // Ids outside 0 to 4 do not throw here; they all fall to the default branch and its casts.
        switch (this.$id) {
            case 0: {
                // Both the connection and the stored object are handed on unchanged, and their
                // result is returned as is.
                return MessageDao.messagesFrom((SQLiteConnection) obj, this.$operation);
            }
            case 1:
                // The stored object is ignored in this branch; only the connection is passed on.
                return TemplateDaoImpl.readTemplates((SQLiteConnection) obj);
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
                // The incoming text becomes the body of a Message with a fixed title, shown
                // through the presenter's view state.
                String it2 = (String) obj;
                ((DeliveryPersonalDataPresenter) this.$operation).getViewState()
                        .showMessage(new Message("\u0412\u043d\u0438\u043c\u0430\u043d\u0438\u0435", it2));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                E0.b_2 db = (E0.b_2) obj;
                ((v0.l_2) this.$operation).h = db;
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
