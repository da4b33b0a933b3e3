package app.info;

import android.content.Context;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Document;
import ch.stv.turnfest.data.model.Folder;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.wyland23.R;

import io.realm.f0_2;
import io.realm.t_2;

import java.util.List;

import app.prefs.PreferencesStore;
import ub.f_2;

/**
 * Builds the info list and maps footer ids to view actions.
 */
public final class InfoPresenter extends MvpPresenter<InfoView> {
    private final Context context;
    private final TurnfestConfig config;
    private t_2 realm;

    static {
        new Companion(null);
    }

    public InfoPresenter(Context context, PreferencesStore preferencesHelper) {
        super();
        f_2.e(context, "context");
        f_2.e(preferencesHelper, "preferencesHelper");
        this.context = context;
        // The config is read once here. Later changes in the store are not seen by this presenter.
        TurnfestConfig config = preferencesHelper.getTurnfestConfig();
        f_2.c(config);
        this.config = config;
    }

    public void attachView(final InfoView mvpView) {
        f_2.e(mvpView, "mvpView");
        super.attach(mvpView);
        // A new t_2 is taken on every attach and closed in detach, so each attach needs a matching
        // detach.
        this.realm = t_2.q0();
        this.loadItems();
    }

    private final void loadItems() {
        t_2 realm = this.realm;
        f_2.c(realm);
        // Queries all Folder objects. buildItems keeps only the folders that have documents.
        f0_2 folders = realm.L0(Folder.class).p();
        InfoListBuilder listBuilder = new InfoListBuilder(this.context);
        TurnfestConfig config = this.config;
        f_2.d(folders, "folders");
        List<InfoItem> items = listBuilder.buildItems(config, (List)folders);
        InfoView view = (InfoView)this.getView();
        f_2.c(view);
        view.showItems(items);
    }

    @Override
    public void detach() {
        // The view is detached first, and only then is the t_2 from attachView closed.
        super.detach();
        t_2 realm = this.realm;
        f_2.c(realm);
        realm.close();
    }

    public final void onDocumentSelected(Document document) {
        f_2.e(document, "document");
        InfoView view = (InfoView)this.getView();
        f_2.c(view);
        view.showDocument(document);
    }

    /**
     * The ids match those InfoListBuilder passes to addFooterResource. Any other id does nothing.
     */
    public final void onItemSelected(int id) {
        switch(id) {
            case 1: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                view.showAbout();
                break;
            }
            case 2: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                view.showContact();
                break;
            }
            case 3: {
                String link;
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                // If the app is present, the link is built from the configured page id. Otherwise
                // it comes from the resource string.
                if(view.isFacebookAppAvailable()) {
                    link = "fb://page/" + this.config.getFacebookPageId();
                } else {
                    link = this.context.getString(R.string.URL_SOCIAL_FACEBOOK);
                    f_2.d(link, "{\n                    co…CEBOOK)\n                }");
                }

                InfoView target = (InfoView)this.getView();
                f_2.c(target);
                target.openUrl(link);
                break;
            }
            case 4: {
                String link = this.context.getString(R.string.URL_SOCIAL_TWITTER);
                f_2.d(link, "context.getString(R.string.URL_SOCIAL_TWITTER)");
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                view.openUrl(link);
                break;
            }
            case 5: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                String link = this.context.getString(R.string.URL_SOCIAL_INSTAGRAM);
                f_2.d(link, "context.getString(R.string.URL_SOCIAL_INSTAGRAM)");
                view.openUrl(link);
                break;
            }
            case 6: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                view.shareApp();
                break;
            }
            case 7: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                String link = this.context.getString(R.string.URL_SOCIAL_FLICKR);
                f_2.d(link, "context.getString(R.string.URL_SOCIAL_FLICKR)");
                view.openUrl(link);
                break;
            }
            case 8: {
                InfoView view = (InfoView)this.getView();
                f_2.c(view);
                String link = this.context.getString(R.string.URL_SOCIAL_YOUTUBE);
                f_2.d(link, "context.getString(R.string.URL_SOCIAL_YOUTUBE)");
                view.openUrl(link);
                break;
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ub.d_2 $constructor_marker) {
            this();
        }
    }
}
