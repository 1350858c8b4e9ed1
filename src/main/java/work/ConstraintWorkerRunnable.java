/*
 * Runs one step against a ConstraintTrackingWorker while holding the lock on its v field: if w is
 * true it calls b(), otherwise it passes the stored PendingFuture to x.m.
 */
package work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.PendingFuture;

public class ConstraintWorkerRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;
    public final PendingFuture callback;

    public ConstraintWorkerRunnable(ConstraintTrackingWorker worker, PendingFuture callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both branches run inside one synchronized block, so the check of w and the call that
        // follows cannot interleave with other code that locks on v.
        synchronized (worker.v) {
            if (worker.w) {
                worker.b();
            } else {
                worker.x.m(callback);
            }
        }
    }
}
