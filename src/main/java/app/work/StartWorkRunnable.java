package app.work;

import androidx.work.WorkerParameters;

import k1.i_2;

public class StartWorkRunnable implements Runnable {
    private i_2 workManager;
    private String workSpecId;
    private WorkerParameters.RuntimeExtras runtimeExtras;

    public StartWorkRunnable(i_2 workManager, String workSpecId, WorkerParameters.RuntimeExtras runtimeExtras) {
        this.workManager = workManager;
        this.workSpecId = workSpecId;
        this.runtimeExtras = runtimeExtras;
    }

    /**
     * Hands the spec id and runtime extras to k() on workManager.o() and does nothing else.
     */
    @Override
    public void run() {
        this.workManager.o().k(this.workSpecId, this.runtimeExtras);
    }
}
