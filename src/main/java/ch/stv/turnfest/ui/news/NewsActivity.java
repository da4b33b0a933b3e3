package ch.stv.turnfest.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ch.stv.turnfest.data.model.NewsEntry;
import ch.stv.wyland23.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import news.NewsAdapter;
import news.NewsPresenter;
import news.NewsView;

import app.ui.widget.DimensionConverter;
import app.ui.widget.ItemSpacingDecoration;
import app.ui.widget.LinkOpener;

/**
 * Screen listing news entries. The presenter drives it through NewsView, and clicks on entries are
 * passed back to the presenter.
 */
public final class NewsActivity extends BaseActivity implements NewsView, NewsAdapter.OnNewsClickListener {
    public static final Companion Companion = new Companion(null);
    private final Lazy viewModel$delegate;
    private final String title = "News";
    public Map<Integer, View> viewCache;

    public NewsActivity() {
        Lazy lazy;
        // LazyThreadSafetyMode.NONE is enough because the presenter is only read on the main
        // thread. The Koin lookup is deferred until onCreate first calls getViewModel().
        lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NewsPresenterProvider(this, null, null));
        this.viewModel$delegate = lazy;
        this.viewCache = new LinkedHashMap<>();
    }

    private final NewsPresenter getViewModel() {
        return (NewsPresenter) this.viewModel$delegate.getValue();
    }

    /**
     * Retry handler. It asks the presenter to reload, which is expected to call showLoading and
     * then either showNewsEntries or showError.
     */
    private static final void onButtonClicked(NewsActivity newsActivity, View view) {
        Intrinsics.checkNotNullParameter(newsActivity, "this$0");
        newsActivity.getViewModel().refresh();
    }

    @Override 
    public void onNewsClick(NewsEntry newsEntry) {
        Intrinsics.checkNotNullParameter(newsEntry, "newsEntry");
        getViewModel().onNewsClicked(newsEntry);
    }

    @Override 
    public void showNewsEntries(List<? extends NewsEntry> newsEntries) {
        Intrinsics.checkNotNullParameter(newsEntries, "newsEntries");
        // Only the first call adds the ItemSpacingDecoration, so the spacing does not stack.
        int recyclerViewId = R.id.recyclerView;
        ((RecyclerView) getCachedView(recyclerViewId)).setLayoutManager(new LinearLayoutManager(this));
        if (((RecyclerView) getCachedView(recyclerViewId)).getItemDecorationCount() == 0) {
            ((RecyclerView) getCachedView(recyclerViewId)).addItemDecoration(new ItemSpacingDecoration(DimensionConverter.instance.dpToPx(20)));
        }
        // The adapter gets the list exactly as passed in. An empty list shows an empty, visible
        // RecyclerView, not the error layout.
        NewsAdapter newsAdapter = new NewsAdapter(newsEntries);
        newsAdapter.setClickListener(this);
        ((RecyclerView) getCachedView(recyclerViewId)).setAdapter(newsAdapter);
        ((RecyclerView) getCachedView(recyclerViewId)).setVisibility(0);
        ((RecyclerView) getCachedView(recyclerViewId)).setAlpha(0.0f);
        ((RecyclerView) getCachedView(recyclerViewId)).animate().alpha(1.0f);
        ((ProgressBar) getCachedView(R.id.progressBar)).setVisibility(8);
        ((LinearLayout) getCachedView(R.id.errorLayout)).setVisibility(8);
    }

    /**
     * Only hides the error layout. A RecyclerView made visible by an earlier showNewsEntries call
     * stays visible.
     */
    @Override 
    public void showLoading() {
        ((ProgressBar) getCachedView(R.id.progressBar)).setVisibility(0);
        ((LinearLayout) getCachedView(R.id.errorLayout)).setVisibility(8);
    }

    @Override 
    public void showError() {
        ((ProgressBar) getCachedView(R.id.progressBar)).setVisibility(8);
        ((LinearLayout) getCachedView(R.id.errorLayout)).setVisibility(0);
    }

    @Override 
    public void openNewsUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        LinkOpener.instance.openUrl(this, url);
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before attachView, because the presenter may call back into show
        // methods that look up views.
        setContentView(R.layout.activity_news);
        getViewModel().attachView(this);
        ((Button) getCachedView(R.id.retryButton)).setOnClickListener(view -> onButtonClicked(this, view));
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        // Detach after super.onDestroy so the presenter stops calling a view that is being torn
        // down.
        getViewModel().detach();
    }

    @Override 
    public String getScreenName() {
        return this.title;
    }

    /**
     * Looks up a view once and memoises it by id. Ids that don't exist in the current layout
     * return null and are not cached, so a later call retries the lookup. The map holds views for
     * the activity's lifetime.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Factory for intents that open this screen.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, NewsActivity.class);
        }
    }
}
