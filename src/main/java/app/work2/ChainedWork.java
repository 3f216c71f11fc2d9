/*
 * Lets a work record add one follow-up request. then builds a new WorkRecord that shares this
 * record's holder and name, uses the KEEP policy, holds the single request and lists this record
 * as its only parent.
 */
package app.work2;

import java.util.Collections;
import java.util.List;

import impl.WorkRecord;

public abstract class ChainedWork {

    public abstract Results getState();

    public final WorkRecord then(OneTimeWorkRequest work) {
        List<OneTimeWorkRequest> works = Collections.singletonList(work);
        // The cast requires every concrete subclass to be a WorkRecord.
        WorkRecord workRecord = (WorkRecord) this;
        if (works.isEmpty()) {
            return workRecord;
        } else {
            List<WorkRecord> parentIds = Collections.singletonList(workRecord);
            return new WorkRecord(workRecord.holder, workRecord.name, CollectionUtils.KEEP, works, parentIds);
        }
    }
}
