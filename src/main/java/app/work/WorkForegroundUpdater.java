package app.work;

import android.content.Context;
import android.content.Intent;

import androidx.work.impl.WorkDatabase;

import java.util.UUID;

import r1.q_2;

public class WorkForegroundUpdater implements j1.d_2 {
    final q1.a_2 foregroundProcessor;
    final q_2 workSpecDao;
    private final t1.a_2 taskExecutor;

    static {
        j1.h_2.f("WMFgUpdater");
    }

    public WorkForegroundUpdater(WorkDatabase workDatabase, q1.a_2 foregroundProcessor, t1.a_2 taskExecutor) {
        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        this.workSpecDao = workDatabase.B();
    }

    @Override
    public g8.a_2<Void> a(final Context context, final UUID workSpecId, final j1.c_2 foregroundInfo) {
        final androidx.work.impl.utils.futures.c_2 future = androidx.work.impl.utils.futures.c_2.t();
        this.taskExecutor.b(new Runnable() {
            @Override
            public void run() {
                try {
                    // A cancelled future skips the work but is still completed with null below.
                    if (!future.isCancelled()) {
                        String id = workSpecId.toString();
                        androidx.work.g_2 state = WorkForegroundUpdater.this.workSpecDao.i(id);
                        // A missing spec, or one whose state reports d(), fails the future with
                        // this exception.
                        if (state == null || state.d()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }

                        WorkForegroundUpdater.this.foregroundProcessor.c(id, foregroundInfo);
                        Intent intent = androidx.work.impl.foreground.a_2.b(context, id, foregroundInfo);
                        context.startService(intent);
                    }

                    future.p(null);
                } catch (Throwable e) {
                    future.q(e);
                }

            }
        });
        return future;
    }
}
