/*
 * Packs several unrelated one-argument callbacks into one Function1 class. The integer kind picks
 * the branch in invoke, and the two fields captured at construction supply the values that branch
 * works on. Most branches treat the input as an open SQLiteConnection and pass it, with the
 * captured values, to a DAO adapter or a static query. One branch treats the input as a
 * CategoryNode instead. Callers must pair each kind with first and second of the types its branch
 * casts to, or invoke throws ClassCastException.
 */
package app.database.query;

import app.messages.MessageDao;
import app.messages.AttributesDao;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;
import app.routelist.dao.FlatDaoImpl;
import app.routelist.dao.HouseCardDaoImpl;
import app.routelist.dao.HouseCommentDaoImpl;
import app.routelist.dao.HouseInfoFilterDaoImpl;
import app.ui.adapters.CategorySelectionAdapter;

import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;
import com.evrevex.mobileagent.util.CategoryNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.Message;

public final class MessageQueries implements Function1 {
    /**
     * Fixed at construction. The values 0 through 7 pick an explicit case, and any other value
     * falls to the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MessageQueries(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // kind selects the operation; first and second are its captured values
    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                // Fails fast with a named-parameter error when the connection is null, before the
                // adapter is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                ((EntryDao) this.first).insertAdapter.i((SQLiteConnection) input, (Entry) this.second);
                // Insert branches return Unit, so callers of kinds 0 and 1 get no row id back.
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                ((StringViewHolder) this.first).insertAdapter.i((SQLiteConnection) input, (StringViewEntry) this.second);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                return MessageDao.messagesBetween((SQLiteConnection) input, this.first, this.second);
            }
            case 3: {
                return MessageDao.notificationMessages((SQLiteConnection) input, (String) this.first, (long[]) this.second);
            }
            case 4: {
                CategoryNode it = (CategoryNode) input;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                DeviceCategory deviceCategory = it.category;
                // Only nodes whose category the adapter reports as selected are stored. If the
                // callback runs over many nodes, a later selected node overwrites an earlier one,
                // so the ObjectRef ends holding the last match.
                if (((CategorySelectionAdapter) this.first).isSelected(deviceCategory)) {
                    ((kotlin.jvm.internal.Ref.ObjectRef) this.second).element = it;
                }
                return kotlin.Unit.INSTANCE;
            }
            case 5:
                // Ignores the input; the result depends only on the captured DAO and list.
                return FlatDaoImpl.handleFlats((FlatDaoImpl) this.first, (ArrayList) this.second);
            case 6:
                // Returns the adapter's result directly, unlike the Unit returned by kinds 0 and
                // 1.
                return ((HouseCardDaoImpl) this.first).cardInsertAdapter.j((SQLiteConnection) input, (HouseCard) this.second);
            case 7:
                ((HouseCommentDaoImpl) this.first).updateAdapter.f((SQLiteConnection) input, (HouseComment) this.second);
                // Returns null rather than Unit, so callers must not expect Unit from kind 7.
                return null;
            default:
                // Any kind outside 0 to 7 lands here, so an unexpected kind is read as a
                // HouseInfoFilterDaoImpl with a List rather than rejected.
                return ((HouseInfoFilterDaoImpl) this.first).ignoreInsertAdapter.l((SQLiteConnection) input, (List) this.second);
        }
    }
}
