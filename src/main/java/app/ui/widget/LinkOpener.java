/*
 * Opens a URL in a Chrome Custom Tab tinted with the app's accent color, first forcing the URL
 * onto https.
 */
package app.ui.widget;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import ch.stv.wyland23.R;

public final class LinkOpener {

    public static final LinkOpener instance = new LinkOpener();

    public final void openUrl(Context context, String url) {
        String uri;
        if (!url.startsWith("https")) {
            if (url.startsWith("http")) {
                uri = url.replaceFirst("http", "https");
            } else {
                uri = "https://" + url;
            }
        } else {
            uri = url;
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        builder.setToolbarColor(ContextCompat.getColor(context, R.color.accent));

        CustomTabsIntent intent = builder.build();
        intent.launchUrl(context, Uri.parse(uri));
    }

    private LinkOpener() { }
}
