/*
 * Runs one write or status read for a single id against a SQLiteConnection, the branch chosen by
 * opcode when invoke is called. Each write branch prepares a statement, binds the id, executes it
 * with one step and closes it in finally, returning Unit.INSTANCE; the step result is ignored, so
 * zero affected rows is not reported.
 */
package app.database.query;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import org.melvirex.sdk.model.status.worker.CheckReadWorker;

/**
 * Opcode 0 deletes the SystemIdInfo rows for id, 1 bumps period_count, and any other value reads a
 * status (CheckReadWorker.readStatus). The constructor takes id before opcode.
 */
public final class WorkDbUpdate implements Function1 {
    public final int opcode;
    public final String id;

    public WorkDbUpdate(String id, int opcode) {
        this.opcode = opcode;
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.opcode) {
            case 0:
                String str = this.id;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // Removes rows of every generation for this id, unlike SystemIdInfoQuery, which
                // also filters by generation.
                SQLiteStatement deleteStatement = _connection.prepare("DELETE FROM SystemIdInfo where work_spec_id=?");
                try {
                    deleteStatement.bindText(1, str);
                    deleteStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    deleteStatement.close();
                }
            case 1:
                String str2 = this.id;
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                // The increment runs in SQL, not as a read and write in Java; an unknown id
                // updates no row and still returns normally.
                SQLiteStatement updateStatement = _connection2.prepare("UPDATE workspec SET period_count=period_count+1 WHERE id=?");
                try {
                    updateStatement.bindText(1, str2);
                    updateStatement.step();
                    return Unit.INSTANCE;
                } finally {
                    updateStatement.close();
                }
            default:
                // The connection is passed through uncast beyond its type; the result is whatever
                // readStatus returns.
                return CheckReadWorker.readStatus((androidx.sqlite.SQLiteConnection) obj, this.id);
        }
    }
}
