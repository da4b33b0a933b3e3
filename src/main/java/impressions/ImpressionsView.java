package impressions;

import base.MvpView;

import ch.stv.turnfest.data.model.MediaEntry;

import java.util.List;
import java.util.Set;

public interface ImpressionsView extends MvpView {
    /**
     * Called only when at least one entry has a feed type.
     */
    void showFeedTypes(Set<MediaEntry.FeedType> feedTypes);

    void showImpressions(List<MediaEntry> impressions);

    void showProgress();

    /** Ends the progress on a failed load: the error state with its retry button. */
    void hideProgress();

    /**
     * Gets the entry's media id, not a link.
     */
    void openYoutubeVideo(String videoId);

    void openUrl(String url);

    void openGallery(List<String> imagesUrls);
}
