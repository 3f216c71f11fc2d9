/*
 * A single Function1 whose behaviour is chosen by the kind passed to the constructor. Kind 0
 * formats a map entry as text, 1 gets an unread count from a connection through MessageDao, 2
 * deletes all rows through OrderRawDaoImpl, and every other value returns an OrderDevice's name.
 * The argument must be of the type the chosen kind casts to.
 */
package app.work2;

import com.evrevex.mobileagent.io.model.OrderDevice;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.dao.OrderRawDaoImpl;
import androidx.sqlite.SQLiteConnection;

public final class ResultMapper
        implements kotlin.jvm.functions.Function1 {

    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 produces "key : value"; for example, key "id" with value 5 gives "id :
                // 5".
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = entry.getKey();
                Object value = entry.getValue();
                StringBuilder append = new StringBuilder().append(key).append(" : ");
                // Object arrays are formatted element by element, so a value of {1, 2} prints as
                // "[1, 2]" instead of the array's identity string.
                if (value instanceof Object[]) {
                    String arrayToString = Arrays.toString((Object[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrayToString, "toString(...)");
                    value = arrayToString;
                }
                append.append(value);
                return append.toString();
            case 1:
                return app.messages.MessageDao.unreadCount((androidx.sqlite.SQLiteConnection) obj);
            case 2:
                return OrderRawDaoImpl.deleteAll((SQLiteConnection) obj);
            default:
                // Any kind other than 0, 1 or 2 reaches this branch and expects an OrderDevice
                // with a non-null name.
                OrderDevice orderDevice = (OrderDevice) obj;
                Intrinsics.checkNotNullParameter(orderDevice, "it");
                String name = orderDevice.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                return name;
        }
    }
}
