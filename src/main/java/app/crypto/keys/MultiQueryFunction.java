/*
 * Acts as a Function1 for several unrelated callers; kind is fixed at construction and chooses
 * both the branch of invoke and the type the untyped argument is cast to. Branches 1 and 2 run SQL
 * on a connection and close the statement in finally, 3 and 4 pass the connection on, and any
 * other kind reads a price-visibility flag. Every throwable, including a ClassCastException from a
 * wrong argument, leaves invoke unchanged through sneakyThrow.
 */
package app.crypto.keys;

import kotlin.Unit;

import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.Objects;

import java.util.ArrayList;

import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.worker.GetUnsentStatusesWorker;

public final class MultiQueryFunction implements kotlin.jvm.functions.Function1 {
    /**
     * Any value other than 0 to 4, negatives included, takes the default branch.
     */
    public final int kind;

    public MultiQueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        Objects.toString((StatusResponse) value);
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        androidx.sqlite.SQLiteStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                        ArrayList result;
                        try {
                            result = new ArrayList<>();
                            // One entry per returned row, in SQLite's order; no rows gives an
                            // empty list, never null.
                            while (statement.step()) {
                                result.add(statement.getText(0));
                            }
                        } finally {
                            statement.close();
                        }
                        return result;
                    }
                case 2:
                    {
                        androidx.sqlite.SQLiteConnection connection = (androidx.sqlite.SQLiteConnection) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connection, "_connection");
                        // Sets schedule_requested_at to -1 where state is not 2, 3 or 5;
                        // WorkDaoFunction's content-trigger query selects only rows holding -1 in
                        // that column.
                        androidx.sqlite.SQLiteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                        int changes;
                        try {
                            statement.step();
                            // Read after step has run the UPDATE and before close; the boxed
                            // Integer is what the caller receives.
                            changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(connection);
                        } finally {
                            statement.close();
                        }
                        return changes;
                    }
                case 3:
                    return GetUnsentStatusesWorker.unsentIds((androidx.sqlite.SQLiteConnection) value);
                case 4:
                    return app.routelist.dao.HouseCommentDaoImpl.deleteAllOn((androidx.sqlite.SQLiteConnection) value);
                default:
                    {
                        PriceVersion version = (PriceVersion) value;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(version, "it");
                        Integer priceVisible = version.isPriceVisible();
                        boolean visible;
                        // True only when the flag is present and exactly 1: null, 0 or 2 all give
                        // false.
                        if (priceVisible != null) {
                            int intValue = priceVisible;
                            visible = true;
                            if (intValue != 1) {
                                visible = false;
                            }
                        } else {
                            visible = false;
                        }
                        return visible;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw lets the compiler treat this path as
            // ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does no runtime check and the original throwable, checked or
        // not, propagates as is.
        throw (T) thrown;
    }
}
