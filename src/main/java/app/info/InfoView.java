/*
 * Actions that InfoPresenter asks of the info screen, plus one query on whether the Facebook app
 * is available.
 */
package app.info;

import base.MvpView;

import ch.stv.turnfest.data.model.Document;

import java.util.List;

public interface InfoView extends MvpView {
    void showDocument(Document document);

    void showAbout();

    void showContact();

    void showItems(List<InfoItem> items);

    void openUrl(String url);

    boolean isFacebookAppAvailable();

    void shareApp();
}
