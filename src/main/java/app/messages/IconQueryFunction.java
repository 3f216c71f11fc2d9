/*
 * Wraps one of two callbacks, chosen by kind. Kind 0 looks up an icon by the message id held in
 * value, using the connection passed to invoke. Any other kind requires a non-null Unit argument
 * and tells the delivery-period presenter held in value that the application changed. Any
 * throwable, checked or not, leaves invoke unchanged through rethrow.
 */
package app.messages;

import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;

import kotlin.Unit;

import androidx.room.util.SQLiteStatementUtil;

import kotlin.jvm.functions.Function1;

import org.melvirex.sdk.storage.entities.Icon;

import kotlin.jvm.internal.Intrinsics;


public final class IconQueryFunction implements Function1 {
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke(final Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    return IconDao.getIcon((androidx.sqlite.SQLiteConnection) obj, (String) this.value);
                default:
                    Unit unit = (Unit) obj;
                    Intrinsics.checkNotNullParameter(unit, "it");
                    ((DeliveryPeriodPresenter) this.value).onApplicationChanged();
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public IconQueryFunction(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    // Rethrows checked exceptions from the statement without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast never fails at run time, and the original throwable
        // propagates unwrapped.
        throw (T) thrown;
    }
}
