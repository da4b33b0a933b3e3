package app.info;

import ch.stv.turnfest.data.model.Document;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One row of the info list. Fields are set only through the factories in Companion.
 */
public final class InfoItem {
    public static final InfoItem.Companion companion = new InfoItem.Companion((DefaultConstructorMarker)null);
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

        public final int getTypeNone() {
            return InfoItem.typeNone;
        }

        public final int getTypeContent() {
            return InfoItem.typeContent;
        }

        public final InfoItem createDocument(Document document) {
            Intrinsics.checkNotNullParameter(document, "document");
            // Documents get typeTitle and keep id 0, so the adapter routes their clicks to
            // openDocument.
            InfoItem $this$apply = new InfoItem((DefaultConstructorMarker)null);
            $this$apply.type = InfoItem.typeTitle;
            $this$apply.document = document;
            $this$apply.title = document.getTitle();
            return $this$apply;
        }

        public final InfoItem createTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem $this$apply = new InfoItem((DefaultConstructorMarker)null);
            // Titles get typeNone, which the adapter shows with cell_title.
            $this$apply.type = InfoItem.typeNone;
            $this$apply.title = title;
            return $this$apply;
        }

        public final InfoItem createFooter(String title, int id) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem $this$apply = new InfoItem((DefaultConstructorMarker)null);
            // Only footers get a nonzero id, which the adapter uses to send their clicks to
            // onInfoClicked.
            $this$apply.type = InfoItem.typeFooter;
            $this$apply.title = title;
            $this$apply.id = id;
            return $this$apply;
        }

        public final InfoItem createContent(String title) {
            Intrinsics.checkNotNullParameter(title, "title");
            InfoItem $this$apply = new InfoItem((DefaultConstructorMarker)null);
            // Content gets cell_footer and the five-tap listener in the adapter.
            $this$apply.type = InfoItem.typeContent;
            $this$apply.title = title;
            return $this$apply;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
