package app.info;

import ch.stv.turnfest.data.model.Document;

import ub.d_2;
import ub.f_2;

/**
 * One row of the info list. Fields are set only through the factories in Companion.
 */
public final class InfoItem {
    public static final InfoItem.Companion companion = new InfoItem.Companion((d_2)null);
    /**
     * The types run from 0 to 3, and typeNone stays at its default of 0. All four are static and
     * not final.
     */
    private static int typeNone;
    private static int typeFooter = 1;
    private static int typeTitle = 2;
    private static int typeContent = 3;
    private int id;
    private Document document;
    private String title;
    private int type;

    private InfoItem() {
    }

    public InfoItem(d_2 $constructor_marker) {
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

        public final int getTypeNone() {
            return InfoItem.typeNone;
        }

        public final int getTypeContent() {
            return InfoItem.typeContent;
        }

        public final InfoItem createDocument(Document document) {
            f_2.e(document, "document");
            // Documents get typeTitle and keep id 0, so the adapter routes their clicks to
            // openDocument.
            InfoItem $this$apply = new InfoItem((d_2)null);
            $this$apply.type = InfoItem.typeTitle;
            $this$apply.document = document;
            $this$apply.title = document.getTitle();
            return $this$apply;
        }

        public final InfoItem createTitle(String title) {
            f_2.e(title, "title");
            InfoItem $this$apply = new InfoItem((d_2)null);
            // Titles get typeNone, which the adapter shows with cell_title.
            $this$apply.type = InfoItem.typeNone;
            $this$apply.title = title;
            return $this$apply;
        }

        public final InfoItem createFooter(String title, int id) {
            f_2.e(title, "title");
            InfoItem $this$apply = new InfoItem((d_2)null);
            // Only footers get a nonzero id, which the adapter uses to send their clicks to
            // onInfoClicked.
            $this$apply.type = InfoItem.typeFooter;
            $this$apply.title = title;
            $this$apply.id = id;
            return $this$apply;
        }

        public final InfoItem createContent(String title) {
            f_2.e(title, "title");
            InfoItem $this$apply = new InfoItem((d_2)null);
            // Content gets cell_footer and the five-tap listener in the adapter.
            $this$apply.type = InfoItem.typeContent;
            $this$apply.title = title;
            return $this$apply;
        }

        public Companion(d_2 $constructor_marker) {
            this();
        }
    }
}
