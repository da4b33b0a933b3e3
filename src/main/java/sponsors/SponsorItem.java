/*
 * Only the two factories build items, so a title row never has a sponsor and a sponsor row always
 * takes its text from its sponsor.
 */
package sponsors;

import ch.stv.turnfest.data.model.Sponsor;

/**
 * Row of the sponsors list: the title of a sponsor group (TYPE_TITLE) or one of its sponsors
 * (TYPE_SPONSOR).
 */
public final class SponsorItem {
    /**
     * These values are returned as the adapter's view type, so they pick which row layout is
     * inflated.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_SPONSOR = 1;

    private final int type;
    private final String title;
    private final Sponsor sponsor;

    private SponsorItem(int type, String title, Sponsor sponsor) {
        this.type = type;
        this.title = title;
        this.sponsor = sponsor;
    }

    /**
     * Title rows have no sponsor, so getSponsor returns null for them.
     */
    public static SponsorItem fromTitle(String title) {
        return new SponsorItem(TYPE_TITLE, title, null);
    }

    public static SponsorItem fromSponsor(Sponsor sponsor) {
        // The row text is the sponsor's title, read once when the item is built.
        return new SponsorItem(TYPE_SPONSOR, sponsor.getTitle(), sponsor);
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public Sponsor getSponsor() {
        return sponsor;
    }
}
