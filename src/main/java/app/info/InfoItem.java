/*
 * Holds one row of the info list. Its type chooses the layout, its title is the row text, and
 * either a numeric id or a Document decides what a click does. Items are made only through the
 * Companion factories, one per type. Each factory sets the fields its type needs and leaves the
 * others at 0 or null, and no shown code changes an item after that.
 */
package app.info;

import ch.stv.turnfest.data.model.Document;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InfoItem {
    /**
     * The shared factory instance; other classes reach the factories and the type getters through
     * it.
     */
    public static final InfoItem.Companion companion = new InfoItem.Companion((DefaultConstructorMarker)null);
    /**
     * The types run from 0 to 3, and typeTitle stays at its default of 0. All four are static and
     * not final.
     */
    private static int typeTitle;
    private static int typeFooter = 1;
    private static int typeDocument = 2;
    private static int typeContent = 3;
    /**
     * Set only by createFooter and 0 everywhere else. The adapter treats 0 as having no id.
     */
    private int id;
    /**
     * Non-null only on items made by createDocument.
     */
    private Document document;
    private String title;
    private int type;

    private InfoItem() {
    }

    public InfoItem(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public final int getId() {
        return this.id;
    }

    public final Document getDocument() {
        return this.document;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }

        public final int getTypeTitle() {
            return InfoItem.typeTitle;
        }

        public final int getTypeContent() {
            return InfoItem.typeContent;
        }

        public final InfoItem createDocument(Document document) {
            Intrinsics.checkNotNullParameter(document, "document");
            // Documents get typeDocument and keep id 0, so the adapter routes their clicks to
            // openDocument.
            InfoItem item = new InfoItem((DefaultConstructorMarker)null);
            item.type = InfoItem.typeDocument;
            item.document = document;
            item.title = document.getTitle();
            return item;
        }

        public final InfoItem createTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem item = new InfoItem((DefaultConstructorMarker)null);
            // Titles get typeTitle, which the adapter shows with cell_title.
            item.type = InfoItem.typeTitle;
            item.title = title;
            return item;
        }

        /**
         * Footers are the only items with an id, and the adapter passes it to onInfoClicked. An id
         * of 0 would leave the row with no click handler.
         */
        public final InfoItem createFooter(String title, int id) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem item = new InfoItem((DefaultConstructorMarker)null);
            item.type = InfoItem.typeFooter;
            item.title = title;
            item.id = id;
            return item;
        }

        /**
         * Content items have no id and no document, so the adapter gives them no row click. They
         * get cell_footer and the five-tap listener instead.
         */
        public final InfoItem createContent(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem item = new InfoItem((DefaultConstructorMarker)null);
            item.type = InfoItem.typeContent;
            item.title = title;
            return item;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
