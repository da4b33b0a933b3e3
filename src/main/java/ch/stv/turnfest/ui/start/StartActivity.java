/*
 * Runs a full-screen start screen driven by a StartViewModel from Koin. The view model shows a
 * sponsor logo, fades a progress bar in and out, reports load errors and finally asks for
 * navigation to MainActivity. A load error opens a dialog that cannot be cancelled and whose
 * button calls retry. The mainNavigationScheduled flag ties navigation to onStart and onStop, so
 * navigation happens only while the screen is started.
 */
package ch.stv.turnfest.ui.start;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import base.BaseActivity;

import ch.stv.turnfest.ui.main.MainActivity;
import ch.stv.wyland23.R;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import start.StartView;
import start.StartViewModel;

public final class StartActivity extends BaseActivity implements StartView {
    private final Lazy viewModel;
    /**
     * Created in the constructor, which Android runs on the main thread, so the posted navigation
     * runs on the main looper.
     */
    private final Handler handler;
    /**
     * Set by the first scheduleMainNavigation and never cleared, so every later onStart posts
     * navigation again.
     */
    private boolean mainNavigationScheduled;
    public Map<Integer, View> viewCache;

    static {
        new Companion(null);
    }

    public StartActivity() {
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new StartViewModelProvider(this, null, null));
        this.handler = new Handler();
        this.viewCache = new LinkedHashMap<>();
    }

    private final StartViewModel getViewModel() {
        return (StartViewModel) this.viewModel.getValue();
    }

    /**
     * Action of the error dialog's positive button.
     */
    private static final void onRetryClicked(StartActivity activity, MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(which, "which");
        activity.getViewModel().retry();
    }

    /**
     * finish removes the start screen from the back stack, so pressing back in MainActivity does
     * not return here.
     */
    private static final void navigateToMain(StartActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(MainActivity.Companion.createIntent(activity));
        activity.finish();
    }

    @Override 
    public void showSponsorLogo(String sponsorLogoUrl) {
        Intrinsics.checkNotNullParameter(sponsorLogoUrl, "sponsorLogoUrl");
        // Glide loads the URL asynchronously, bound to this activity, and crossfades it into the
        // logo view. The layout becomes visible at once, before the image arrives.
        Glide.with(this).load(sponsorLogoUrl).transition(DrawableTransitionOptions.withCrossFade())
                .into((ImageView) getCachedView(R.id.sponsorLogo));
        getCachedView(R.id.sponsorLayout).setVisibility(View.VISIBLE);
    }

    @Override 
    public void hideProgress() {
        // Fades through alpha instead of visibility, so the bar keeps its layout space;
        // showProgress reverses it.
        getCachedView(R.id.progressBar).animate().alpha(0.0f);
    }

    @Override 
    public void showProgress() {
        getCachedView(R.id.progressBar).animate().alpha(1.0f);
    }

    @Override 
    public void showLoadError() {
        // Because cancelable(false) blocks back and outside taps, the retry button is the only way
        // out of the dialog.
        new MaterialDialog.Builder(this).content(R.string.config_load_error).positiveText(R.string.btn_retry)
                .onPositive((dialog, which) -> onRetryClicked(this, dialog, which)).cancelable(false).show();
    }

    @Override 
    public void scheduleMainNavigation() {
        // Main opens 1500 ms after the call. onStop removes pending callbacks, so leaving the
        // screen early cancels the navigation, and onStart schedules it again.
        this.mainNavigationScheduled = true;
        this.handler.postDelayed(() -> navigateToMain(this), 1500L);
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView. The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        // This is the first getViewModel call, so the Koin lookup happens here.
        getViewModel().attachView(this);
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        getViewModel().detach();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.mainNavigationScheduled) {
            // Posts again with a fresh 1500 ms. For example, leaving 1000 ms after scheduling and
            // coming back waits another 1500 ms, not the remaining 500.
            scheduleMainNavigation();
        }
    }

    @Override 
    protected void onStop() {
        super.onStop();
        // The null token clears every pending callback on this handler, and the posted navigation
        // is the only callback this class places on it.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns the cached view, or finds and stores it; a null result is not cached, and callers
     * dereference the result.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
