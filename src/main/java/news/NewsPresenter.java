/*
 * Loads the news feed from the repository on a background thread and hands it to the attached
 * view, keeping the last list so a reattached view gets it without a new fetch. attachView starts
 * a fetch only when no list is cached, refresh cancels any pending fetch and starts another, and
 * detach cancels the pending one. Results update the cache and the view, while failures are logged
 * and shown as an error.
 */
package news;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.sync.TurnfestSyncRepository;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.NewsEntry;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NewsPresenter extends MvpPresenter<NewsView> {

    private final TurnfestSyncRepository dataManager;
    /**
     * Null until the first successful fetch; a failed fetch leaves the previous list in place.
     */
    private List<? extends NewsEntry> entries;
    private Disposable subscription;

    public NewsPresenter(TurnfestSyncRepository dataManager) {
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
        this.dataManager = dataManager;
    }

    private final void loadNews() {
        // The loading state appears only before the first list arrives, so a refresh keeps the old
        // entries on screen.
        if (this.entries == null) {
            getView().showLoading();
        }

        // Work runs on the io scheduler and callbacks arrive on the main thread.
        this.subscription = this.dataManager.fetchNewsFeed().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((entries) -> {
        onNewsLoaded(this, entries);
        }, (error) -> {
            onNewsLoadFailed(this, error);
        });
    }

    private static final void onNewsLoaded(NewsPresenter presenter, List entries) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        presenter.entries = entries;
        presenter.deliverEntries();
    }

    private static final void onNewsLoadFailed(NewsPresenter presenter, Throwable error) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        timber.log.Timber.e(error, "Failed to load newsfeed");
        presenter.getView().showError();
    }

    private final void deliverEntries() {
        List<? extends NewsEntry> entries = this.entries;
        if (entries != null) {
            getView().showNewsEntries(entries);
        }
    }

    @Override
    public void detach() {
        super.detach();
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    public void attachView(NewsView mvpView) {
        Intrinsics.checkNotNullParameter(mvpView, "mvpView");
        super.attach(mvpView);
        // A cached list is delivered at once instead of fetching again.
        if (this.entries == null) {
            loadNews();
        } else {
            deliverEntries();
        }
    }

    public final void onNewsClicked(NewsEntry newsEntry) {
        Intrinsics.checkNotNullParameter(newsEntry, "newsEntry");
        NewsView newsView = getView();
        // Requires an attached view and an entry whose url is not null.
        Intrinsics.checkNotNull(newsView);
        String url = newsEntry.getUrl();
        Intrinsics.checkNotNullExpressionValue(url, "newsEntry.url");
        newsView.openNewsUrl(url);
    }

    public final void refresh() {
        // A fetch still pending is cancelled first, so detach cancels the only one left.
        if (this.subscription != null) {
            this.subscription.dispose();
        }
        loadNews();
    }
}
