/*
 * Builds the ordered list of InfoItems for the info screen from string resources, the given
 * folders and the TurnfestConfig. The order is fixed: a general section with about (id 1) and
 * contact (id 2), then one titled section for each folder that has documents, then a social
 * section, a share row (id 6) and a last content row with the version text. In the social section,
 * Facebook, Twitter, Flickr and YouTube appear only when their config value is non-empty, while
 * Instagram is always added. The footer ids given here are the codes that
 * InfoPresenter.onItemSelected switches on.
 */
package app.info;

import android.content.Context;

import ch.stv.turnfest.data.model.Document;
import ch.stv.turnfest.data.model.Folder;
import ch.stv.turnfest.data.model.TurnfestConfig;
import ch.stv.wyland23.R;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoListBuilder {
    private final Context context;

    static {
        new Companion(null);
    }

    public InfoListBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * With an empty folder list, no folder sections appear and the contact row is followed
     * straight by the social title.
     */
    public final List<InfoItem> buildItems(TurnfestConfig config, List<? extends Folder> folders) {
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(folders, "folders");
        ArrayList<InfoItem> items = new ArrayList<>();
        this.addTitleResource(items, R.string.info_general_title);
        this.addFooterResource(items, R.string.info_general_about, 1);
        this.addFooterResource(items, R.string.info_general_contact, 2);
        Iterator<? extends Folder> folderIterator = folders.iterator();

        while(folderIterator.hasNext()) {
            Folder folder = folderIterator.next();
            // A folder without documents adds nothing, not even its title.
            if(folder.hasDocuments()) {
                String title = folder.getTitle();
                Intrinsics.checkNotNullExpressionValue(title, "folder.title");
                this.addTitleText(items, title);
                RealmList<Document> documents = folder.getDocuments();
                // Throws if a folder says it has documents but getDocuments returns null.
                Intrinsics.checkNotNull(documents);
                Iterator<Document> documentIterator = documents.iterator();

                while(documentIterator.hasNext()) {
                    Document document = documentIterator.next();
                    // A document with id 4 is left out. A folder whose only document has id 4
                    // still gets its title row with nothing under it.
                    if(document.getId() != 4) {
                        Intrinsics.checkNotNullExpressionValue(document, "document");
                        this.addDocument(items, document);
                    }
                }
            }
        }

        this.addTitleResource(items, R.string.info_social_title);
        // "missing" stays null only when the configured value is present.
        CharSequence socialId = config.getFacebookPageId();
        Object missing;
        // Null and an empty string both count as missing. For example, a Twitter name of "" drops
        // the Twitter row, and the Flickr check runs next.
        if(socialId != null && socialId.length() != 0) {
            missing = null;
        } else {
            missing = "";
        }

        if(missing == null) {
            this.addFooterResource(items, R.string.info_social_facebook, 3);
        }

        socialId = config.getTwitterName();
        if(socialId != null && socialId.length() != 0) {
            missing = null;
        } else {
            missing = "";
        }

        if(missing == null) {
            this.addFooterResource(items, R.string.info_social_twitter, 4);
        }

        socialId = config.getFlickrUserId();
        if(socialId != null && socialId.length() != 0) {
            missing = null;
        } else {
            missing = "";
        }

        if(missing == null) {
            this.addFooterResource(items, R.string.info_social_flickr, 7);
        }

        socialId = config.getYtChannelId();
        if(socialId != null && socialId.length() != 0) {
            missing = null;
        } else {
            missing = "";
        }

        if(missing == null) {
            this.addFooterResource(items, R.string.info_social_youtube, 8);
        }

        // Instagram is added with no config check, unlike the four rows above it.
        this.addFooterResource(items, R.string.info_social_instagram, 5);
        this.addTitleResource(items, R.string.info_share_title);
        this.addFooterResource(items, R.string.info_share, 6);
        // Fills the two format arguments of info_app_version with "1.0.1" and 46.
        String version = this.context.getString(R.string.info_app_version, "1.0.1", 46);
        Intrinsics.checkNotNullExpressionValue(version, "context.getString(R.stri…BuildConfig.VERSION_CODE)");
        // Reads the same "debug" preference that FooterClickListener flips, so each rebuilt list
        // shows the latest state.
        boolean debug = this.context.getSharedPreferences("etf19_prefs", Context.MODE_PRIVATE).getBoolean("debug", false);
        // With debug on, " - DEBUG" is added to the end of the formatted version text.
        this.addContent(items, debug ? version + " - DEBUG" : version);
        return items;
    }

    private final void addDocument(List<InfoItem> items, Document document) {
        items.add(InfoItem.companion.createDocument(document));
    }

    private final void addTitleResource(List<InfoItem> items, int titleResId) {
        String title = this.context.getString(titleResId);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(titleResId)");
        items.add(InfoItem.companion.createTitle(title));
    }

    private final void addTitleText(List<InfoItem> items, String title) {
        items.add(InfoItem.companion.createTitle(title));
    }

    private final void addFooterResource(List<InfoItem> items, int titleResId, int id) {
        String title = this.context.getString(titleResId);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(titleResId)");
        items.add(InfoItem.companion.createFooter(title, id));
    }

    private final void addContent(List<InfoItem> items, String content) {
        items.add(InfoItem.companion.createContent(content));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
