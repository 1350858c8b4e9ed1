/*
 * Looks up one work record by id in the work database. If the record exists and reports
 * constraints, it is stored under the processor's state, guarded by processor.s, and the whole
 * tracked collection is passed on to processor.x.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import app.workspec.WorkRecord;
import app.workspec.WorkRecordDao;
import app.workspec.WorkRecordDaoImpl;

public class StartWorkNotifier implements Runnable {

    public final androidx.work.impl.foreground.a_2 processor;
    public final WorkDatabase database;
    public final String workSpecId;

    public StartWorkNotifier(androidx.work.impl.foreground.a_2 processor, WorkDatabase database, String workSpecId) {
        this.processor = processor;
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkRecordDao workSpecDao = database.u();
        WorkRecord workSpec = ((WorkRecordDaoImpl) workSpecDao).getWorkRecord(workSpecId);
        // A missing record, or one whose hasConstraints() is false, leaves the processor
        // untouched.
        if (workSpec != null && workSpec.hasConstraints()) {
            // Register the work spec with the dispatcher and refresh its tracked set.
            synchronized (processor.s) {
                processor.v.put(workSpecId, workSpec);
                processor.w.add(workSpec);
                processor.x.b(processor.w);
            }
        }
    }
}
