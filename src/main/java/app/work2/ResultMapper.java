package app.work2;

import app.messages.MessageDao;
import app.messages.AttributesDao;

import com.evrevex.mobileagent.io.model.OrderDevice;

import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import runtime.support.Intrinsics;
import app.serialization.ProtoSerializers;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

/**
 * One function object holds four unrelated mappings, chosen by kind. Any kind other than 0, 1 or 2
 * treats the input as an OrderDevice.
 */
public final class ResultMapper
        implements Function1 {

    public final int kind;

    public ResultMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) obj;
                Intrinsics.checkNotNullParameter(entry, "<destruct>");
                String key = entry.getKey();
                Object value = entry.getValue();
                StringBuilder append = ProtoSerializers.concatPair(key, " : ");
                // Arrays go through Arrays.toString, so their elements appear in the text rather
                // than the array's identity string.
                if (value instanceof Object[]) {
                    String arrayToString = Arrays.toString((Object[]) value);
                    Intrinsics.checkNotNullExpressionValue(arrayToString, "toString(...)");
                    value = arrayToString;
                }
                append.append(value);
                return append.toString();
            case 1:
                return MessageDao.unreadCount((SQLiteConnection) obj);
            case 2:
                SQLiteConnection connection2 = (SQLiteConnection) obj;
                // Removes every row of orders and returns null.
                SQLiteStatement prepare2 = connection2.prepare("DELETE FROM orders");
                try {
                    prepare2.step();
                    return null;
                } finally {
                    prepare2.close();
                }
            default:
                OrderDevice orderDevice = (OrderDevice) obj;
                Intrinsics.checkNotNullParameter(orderDevice, "it");
                String name = orderDevice.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                return name;
        }
    }
}
