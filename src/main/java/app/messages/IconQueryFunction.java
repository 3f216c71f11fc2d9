package app.messages;

import com.evrevex.mobileagent.ui.feature.delivery.application.period.DeliveryPeriodPresenter;

import core.Unit;

import androidx.room.util.SQLiteStatementUtil;

import functions.DbFunction;

import org.melvirex.sdk.storage.entities.Icon;

import runtime.support.Intrinsics;

import sqlite.Connection;
import sqlite.SqlStatement;

/**
 * Kind 0 looks up one icon by the message id held in value. Any other kind pushes a new state to
 * the DeliveryPeriodPresenter held in value.
 */
public final class IconQueryFunction implements DbFunction {
    public final int kind;
    public final Object value;

    @Override
    public final Object invoke(final Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    // LIKE treats % and _ in the id as wildcards and, in SQLite, ignores ASCII
                    // case. A null id binds NULL, which matches no row.
                    final SqlStatement statement = ((Connection) obj).prepare("SELECT * FROM icon_table WHERE message_id LIKE ?");
                    final String messageId = (String) this.value;
                    try {
                        if (messageId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, messageId);
                        }
                        final int messageIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_id");
                        final int urlIndex = SQLiteStatementUtil.getColumnIndex(statement, "url");
                        final int valueIndex = SQLiteStatementUtil.getColumnIndex(statement, "value");
                        Icon icon;
                        // Only the first matching row is read, and which one it is is unspecified
                        // when several match. No match gives null.
                        if (statement.step()) {
                            String iconMessageId;
                            if (statement.isNull(messageIdIndex)) {
                                iconMessageId = null;
                            } else {
                                iconMessageId = statement.getText(messageIdIndex);
                            }
                            String url;
                            if (statement.isNull(urlIndex)) {
                                url = null;
                            } else {
                                url = statement.getText(urlIndex);
                            }
                            String iconValue;
                            if (statement.isNull(valueIndex)) {
                                iconValue = null;
                            } else {
                                iconValue = statement.getText(valueIndex);
                            }
                            icon = new Icon(iconMessageId, url, iconValue);
                        } else {
                            icon = null;
                        }
                        return icon;
                    } finally {
                        // The statement is closed on every path, including exceptions.
                        statement.close();
                    }
                default:
                    Unit unit = (Unit) obj;
                    // Throws when the emitted value is null.
                    Intrinsics.checkNotNullParameter(unit, "it");
                    final DeliveryPeriodPresenter deliveryPeriodPresenter = (DeliveryPeriodPresenter) this.value;
                    deliveryPeriodPresenter.showState(DeliveryPeriodPresenter.buildState(deliveryPeriodPresenter, false, false, null, 15));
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
        throw (T) thrown;
    }
}
