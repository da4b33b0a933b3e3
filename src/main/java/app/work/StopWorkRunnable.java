package app.work;

import androidx.work.g_2;
import androidx.work.impl.WorkDatabase;

import j1.h_2;
import k1.d_2;
import k1.i_2;
import r1.q_2;

public class StopWorkRunnable implements Runnable {
    private static final String TAG = h_2.f("StopWorkRunnable");
    private final i_2 workManager;
    private final String workSpecId;
    private final boolean stopInForeground;

    public StopWorkRunnable(i_2 workManager, String workSpecId, boolean stopInForeground) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.stopInForeground = stopInForeground;
    }

    @Override
    public void run() {
        WorkDatabase workDatabase = this.workManager.q();
        d_2 processor = this.workManager.o();
        q_2 workSpecDao = workDatabase.B();
        // The steps run between c() and g(). r() is reached only if none of them throws, and g()
        // always runs.
        workDatabase.c();

        try {
            boolean running = processor.h(this.workSpecId);
            boolean status;
            // With stopInForeground set, n() is called instead of o() and the stored state is not
            // checked.
            if (this.stopInForeground) {
                status = this.workManager.o().n(this.workSpecId);
            } else if (!running && workSpecDao.i(this.workSpecId) == g_2.RUNNING) {
                workSpecDao.b(g_2.ENQUEUED, this.workSpecId);
                status = this.workManager.o().o(this.workSpecId);
            } else {
                status = this.workManager.o().o(this.workSpecId);
            }

            h_2.c().a(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s", this.workSpecId, status));
            workDatabase.r();
        } finally {
            workDatabase.g();
        }

    }
}
