package threading;

import android.os.Handler;
import android.os.Looper;

import app.concurrent.ThreadPool;
import app.network.RequestTracker;

import com.bumptech.glide.load.b_2;

public final class MainThreadDispatcher {

    private final RequestTracker dispatcher;
    public MainThreadDispatcher(ThreadPool tp, RequestTracker dispatcher, b_2 loadSetting) {
        // The handler is created but never kept; only the RequestTracker is stored.
        Handler handler = new Handler(Looper.getMainLooper());
        this.dispatcher = dispatcher;
    }
}
