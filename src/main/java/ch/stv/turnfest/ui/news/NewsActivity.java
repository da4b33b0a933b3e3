/*
 * Shows news entries in a RecyclerView and hands user actions to a NewsPresenter that Koin
 * supplies lazily. onCreate sets the layout, attaches this activity as the presenter's NewsView
 * and wires the retry button. The presenter then switches the screen between the loading, list and
 * error states through showLoading, showNewsEntries and showError, and opens links through
 * openNewsUrl. Taps on an entry or on retry go back to the presenter, and onDestroy detaches it.
 * Views are looked up by id once and kept in viewCache.
 */
package ch.stv.turnfest.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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

public final class NewsActivity extends BaseActivity implements NewsView, NewsAdapter.OnNewsClickListener {
    /**
     * Holds createIntent, so other screens can build the launch Intent without an instance.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Untyped Lazy whose value is a NewsPresenter, which getPresenter casts on every read.
     */
    private final Lazy presenter;
    /**
     * Returned by getScreenName, which overrides BaseActivity.
     */
    private final String screenName = "News";
    /**
     * Maps layout ids to views already found, so findViewById runs at most once for each id that
     * resolves.
     */
    public Map<Integer, View> viewCache;

    public NewsActivity() {
        // LazyThreadSafetyMode.NONE is enough because the presenter is only read on the main
        // thread. The Koin lookup is deferred until onCreate first calls getPresenter().
        this.presenter = LazyKt.lazy(LazyThreadSafetyMode.NONE, new NewsPresenterProvider(this, null, null));
        this.viewCache = new LinkedHashMap<>();
    }

    /**
     * The first call runs NewsPresenterProvider.invoke and stores the result. Later calls return
     * that same instance, so attachView in onCreate and detach in onDestroy reach one presenter.
     */
    private final NewsPresenter getPresenter() {
        return (NewsPresenter) this.presenter.getValue();
    }

    /**
     * Target of the retry button listener set in onCreate; it is static, so the activity comes in
     * as an argument.
     */
    private static final void onRetryClicked(NewsActivity newsActivity, View view) {
        Intrinsics.checkNotNullParameter(newsActivity, "this$0");
        newsActivity.getPresenter().refresh();
    }

    @Override 
    public void onNewsClick(NewsEntry newsEntry) {
        // Throws before the presenter sees a null entry.
        Intrinsics.checkNotNullParameter(newsEntry, "newsEntry");
        getPresenter().onNewsClicked(newsEntry);
    }

    @Override 
    public void showNewsEntries(List<? extends NewsEntry> newsEntries) {
        Intrinsics.checkNotNullParameter(newsEntries, "newsEntries");
        // Only the first call adds the ItemSpacingDecoration, so the spacing does not stack.
        ((RecyclerView) getCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        if (((RecyclerView) getCachedView(R.id.recyclerView)).getItemDecorationCount() == 0) {
            ((RecyclerView) getCachedView(R.id.recyclerView)).addItemDecoration(new ItemSpacingDecoration(DimensionConverter.instance.dpToPx(20)));
        }
        // Every call builds a new adapter and layout manager, so the list always shows exactly the
        // entries passed last.
        NewsAdapter newsAdapter = new NewsAdapter(newsEntries);
        // Routes item taps to onNewsClick and from there to the presenter.
        newsAdapter.setClickListener(this);
        ((RecyclerView) getCachedView(R.id.recyclerView)).setAdapter(newsAdapter);
        getCachedView(R.id.recyclerView).setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first, so the list fades in again on every call, even when it was
        // already visible.
        getCachedView(R.id.recyclerView).setAlpha(0.0f);
        getCachedView(R.id.recyclerView).animate().alpha(1.0f);
        // With progress and error hidden, the list is the only state left on screen.
        getCachedView(R.id.progressBar).setVisibility(View.GONE);
        getCachedView(R.id.errorLayout).setVisibility(View.GONE);
    }

    @Override 
    public void showLoading() {
        // The list's visibility is left alone, so entries shown earlier stay visible behind the
        // progress bar.
        getCachedView(R.id.progressBar).setVisibility(View.VISIBLE);
        getCachedView(R.id.errorLayout).setVisibility(View.GONE);
    }

    @Override 
    public void showError() {
        // As in showLoading, the recycler view keeps whatever visibility it had.
        getCachedView(R.id.progressBar).setVisibility(View.GONE);
        getCachedView(R.id.errorLayout).setVisibility(View.VISIBLE);
    }

    @Override 
    public void openNewsUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        LinkOpener.instance.openUrl(this, url);
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before getCachedView runs, because findViewById returns null
        // until then and the retry listener line would fail.
        setContentView(R.layout.activity_news);
        // This is the first getPresenter call, so the Koin lookup happens here.
        getPresenter().attachView(this);
        getCachedView(R.id.retryButton).setOnClickListener(view -> onRetryClicked(this, view));
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        getPresenter().detach();
    }

    @Override 
    public String getScreenName() {
        return this.screenName;
    }

    /**
     * Returns the cached view, or finds it and caches it. A null result is not stored, so a later
     * call searches again. Callers dereference the result, so every id they pass must exist in the
     * current layout.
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

        /**
         * Builds an explicit Intent aimed at NewsActivity; context must be non-null.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, NewsActivity.class);
        }
    }
}
