package news;

import base.MvpView;

import ch.stv.turnfest.data.model.NewsEntry;

import java.util.List;

/**
 * View interface for the news feed.
 */
public interface NewsView extends MvpView {

    /**
     * Shows a list of all provided news entries.
     * @param newsEntries The list of news.
     */
    void showNewsEntries(List<? extends NewsEntry> newsEntries);

    /**
     * Shows the state indicating that news are being loaded.
     */
    void showLoading();

    /**
     * Shows an error state.
     */
    void showError();

    /**
     * Opens the url of a news entry.
     * @param url The url to open.
     */
    void openNewsUrl(String url);
}
