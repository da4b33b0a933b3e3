package app.ui.widget;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.a_2;

import ch.stv.wyland23.R;

public final class LinkOpener {

    public static final LinkOpener instance = new LinkOpener();

    public final void openUrl(Context context, String url) {
        String uri;
        if (!zb.c_2.m(url, "https", false, 2, null)) {
            if (zb.c_2.m(url, "http", false, 2, null)) {
                uri = zb.c_2.k(url, "http", "https", false, 4, null);
            } else {
                uri = "https://" + url;
            }
        } else {
            uri = url;
        }

        o.d_2.a_2 builder = new o.d_2.a_2();

        builder.d(a_2.d(context, R.color.accent));

        o.d_2 intent = builder.a();
        intent.a(context, Uri.parse(uri));
    }

    private LinkOpener() { }
}
