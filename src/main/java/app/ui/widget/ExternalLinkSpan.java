/*
 * Link span whose click opens its URL through LinkOpener, which upgrades it to https and shows it
 * in a custom tab.
 */
package app.ui.widget;

import android.text.style.URLSpan;
import android.view.View;

public final class ExternalLinkSpan extends URLSpan {

    public ExternalLinkSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        String url = getURL();
        LinkOpener.instance.openUrl(widget.getContext(), url);
    }
}
