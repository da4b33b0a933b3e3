/*
 * Loads the whole media feed once per attach or retry, then filters it on the main thread by the
 * chosen feed type. loadFeed fetches on an io thread and delivers the result to onFeedLoaded.
 * onFeedLoaded keeps the entries, offers the feed types it found, and shows the matching entries.
 * selectFeedType refilters the kept entries without a new fetch, and detach disposes a fetch that
 * is still running.
 */
package impressions;

import app.sync.TurnfestSyncRepository;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.MediaEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Loads the media feed and shows the entries of the chosen feed type; a tapped entry opens its
 * video, its gallery or its link.
 */
public final class ImpressionsPresenter extends MvpPresenter<ImpressionsView> {

    private final TurnfestSyncRepository repository;
    private List<MediaEntry> entries;
    private MediaEntry.FeedType feedType;
    private Disposable disposable;

    public ImpressionsPresenter(TurnfestSyncRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attach(ImpressionsView view) {
        super.attach(view);
        loadFeed();
    }

    @Override
    public void detach() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.detach();
    }

    private void loadFeed() {
        // An error is logged and only ends the progress; entries from an earlier load stay as they
        // were.
        getView().showProgress();
        disposable = repository.fetchMediaFeed()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFeedLoaded, error -> {
                    Timber.e(error);
                    getView().hideProgress();
                });
    }

    private void onFeedLoaded(List<MediaEntry> mediaEntries) {
        entries = mediaEntries;
        // An EnumSet iterates in declaration order, so its first type is the earliest one in the
        // enum, not the first one met in the feed.
        Set<MediaEntry.FeedType> feedTypes = EnumSet.noneOf(MediaEntry.FeedType.class);
        for (MediaEntry entry : entries) {
            if (entry.getFeedtype() != null) {
                feedTypes.add(entry.getFeedtype());
            }
        }
        // When no entry has a type, the type list is not sent and feedType stays as it was. If
        // feedType is still null, showEntries then matches the entries whose type is null.
        if (!feedTypes.isEmpty()) {
            // The view highlights the first feed type, so that one is shown first.
            if (feedType == null) {
                feedType = feedTypes.iterator().next();
            }
            getView().showFeedTypes(feedTypes);
        }
        showEntries();
    }

    private void showEntries() {
        List<MediaEntry> shown = new ArrayList<>();
        for (MediaEntry entry : entries) {
            // Enum values are compared by identity, so with feedType null only entries without a
            // type pass.
            if (entry.getFeedtype() == feedType) {
                shown.add(entry);
            }
        }
        getView().showImpressions(shown);
    }

    public final void selectFeedType(MediaEntry.FeedType feedType) {
        this.feedType = feedType;
        // Before the first load the choice is only stored, and onFeedLoaded keeps it instead of
        // picking the default.
        if (entries != null) {
            showEntries();
        }
    }

    public final void retry() {
        loadFeed();
    }

    public final void onImpressionSelected(MediaEntry mediaEntry) {
        // The comparison starts from the literal, so an entry with a null type falls through to
        // openUrl.
        if ("video".equals(mediaEntry.getType())) {
            getView().openYoutubeVideo(mediaEntry.getMediaId());
        } else if ("album".equals(mediaEntry.getType())) {
            getView().openGallery(mediaEntry.getImagesUrls());
        } else {
            getView().openUrl(mediaEntry.getUrl());
        }
    }
}
