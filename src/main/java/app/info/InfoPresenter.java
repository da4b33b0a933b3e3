/*
 * Drives the info screen. On attach it opens the default Realm, queries every Folder, has
 * InfoListBuilder turn them and the stored TurnfestConfig into rows, and hands the rows to the
 * view; on detach it closes that Realm. The view reports clicks back through onDocumentSelected
 * and onItemSelected. These map footer ids 1 to 8 to view actions: showing about or contact,
 * opening a social link, or sharing the app. Each handler passes getView through checkNotNull, so
 * a call made while getView returns null throws.
 */
package app.info;

import android.content.Context;

import base.MvpPresenter;

import ch.stv.turnfest.data.model.Document;
import ch.stv.turnfest.data.model.Folder;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.wyland23.R;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

import app.prefs.PreferencesStore;
import kotlin.jvm.internal.Intrinsics;

public final class InfoPresenter extends MvpPresenter<InfoView> {
    private final Context context;
    private final TurnfestConfig config;
    private Realm realm;

    static {
        new Companion(null);
    }

    /**
     * A TurnfestConfig must already be stored, because a null from getTurnfestConfig makes the
     * constructor throw. It is read once and kept for building rows and for the Facebook link.
     */
    public InfoPresenter(Context context, PreferencesStore preferencesHelper) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.context = context;
        TurnfestConfig config = preferencesHelper.getTurnfestConfig();
        Intrinsics.checkNotNull(config);
        this.config = config;
    }

    public void attachView(final InfoView mvpView) {
        Intrinsics.checkNotNullParameter(mvpView, "mvpView");
        super.attach(mvpView);
        // A new Realm is taken on every attach and closed in detach, so each attach needs a matching
        // detach.
        this.realm = Realm.getDefaultInstance();
        this.loadItems();
    }

    private final void loadItems() {
        Realm realm = this.realm;
        Intrinsics.checkNotNull(realm);
        // The query runs on the Realm opened in attachView, and the builder reads the folders
        // straight away, before detach can close that Realm.
        RealmResults<Folder> folders = realm.where(Folder.class).findAll();
        InfoListBuilder listBuilder = new InfoListBuilder(this.context);
        Intrinsics.checkNotNullExpressionValue(folders, "folders");
        List<InfoItem> items = listBuilder.buildItems(this.config, folders);
        InfoView view = this.getView();
        Intrinsics.checkNotNull(view);
        view.showItems(items);
    }

    @Override
    public void detach() {
        // The view is detached first, and only then is the Realm from attachView closed.
        super.detach();
        Realm realm = this.realm;
        // Throws if detach is called with no attachView before it, because realm is then still
        // null.
        Intrinsics.checkNotNull(realm);
        realm.close();
    }

    public final void onDocumentSelected(Document document) {
        Intrinsics.checkNotNullParameter(document, "document");
        InfoView view = this.getView();
        Intrinsics.checkNotNull(view);
        view.showDocument(document);
    }

    /**
     * The ids match those given to footers in InfoListBuilder. Any other id, 0 included, falls
     * through the switch and does nothing.
     */
    public final void onItemSelected(int id) {
        switch(id) {
            case 1: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                view.showAbout();
                break;
            }
            case 2: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                view.showContact();
                break;
            }
            case 3: {
                String link;
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                if(view.isFacebookAppAvailable()) {
                    link = "fb://page/" + this.config.getFacebookPageId();
                } else {
                    link = this.context.getString(R.string.URL_SOCIAL_FACEBOOK);
                    Intrinsics.checkNotNullExpressionValue(link, "{\n                    co…CEBOOK)\n                }");
                }

                view.openUrl(link);
                break;
            }
            // Twitter, Instagram, Flickr and YouTube open fixed string resources, not the names or
            // ids held in the config.
            case 4: {
                String link = this.context.getString(R.string.URL_SOCIAL_TWITTER);
                Intrinsics.checkNotNullExpressionValue(link, "context.getString(R.string.URL_SOCIAL_TWITTER)");
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                view.openUrl(link);
                break;
            }
            case 5: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                String link = this.context.getString(R.string.URL_SOCIAL_INSTAGRAM);
                Intrinsics.checkNotNullExpressionValue(link, "context.getString(R.string.URL_SOCIAL_INSTAGRAM)");
                view.openUrl(link);
                break;
            }
            case 6: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                view.shareApp();
                break;
            }
            case 7: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                String link = this.context.getString(R.string.URL_SOCIAL_FLICKR);
                Intrinsics.checkNotNullExpressionValue(link, "context.getString(R.string.URL_SOCIAL_FLICKR)");
                view.openUrl(link);
                break;
            }
            case 8: {
                InfoView view = this.getView();
                Intrinsics.checkNotNull(view);
                String link = this.context.getString(R.string.URL_SOCIAL_YOUTUBE);
                Intrinsics.checkNotNullExpressionValue(link, "context.getString(R.string.URL_SOCIAL_YOUTUBE)");
                view.openUrl(link);
                break;
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
