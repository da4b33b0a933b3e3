/*
 * Exposes the view id R.id.cell_news_layout as a public constant.
 */
package resources;

import ch.stv.wyland23.R;

public final class ResIds {
    public static final int cellNewsLayout = R.id.cell_news_layout;
}
