/*
 * Lists info entries and turns taps on them into navigation. The activity implements InfoView,
 * whose methods fill the list or open other screens, links, documents and the share sheet. It
 * hands itself to an InfoPresenter that is built lazily through PresenterInitializer on first use.
 * A tap travels from InfoAdapter to onInfoClicked and then to the presenter as a row position. The
 * presenter is attached in onCreate after the layout is set and detached in onDestroy.
 */
package ch.stv.turnfest.ui.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.SeparatorDecoration;

import base.BaseActivity;

import ch.stv.turnfest.data.model.Document;
import ch.stv.turnfest.ui.about.AboutActivity;
import ch.stv.turnfest.ui.contact.ContactActivity;
import ch.stv.turnfest.ui.document.DocumentActivity;
import ch.stv.wyland23.R;

import app.info.InfoAdapter;
import app.info.InfoPresenter;
import app.info.InfoView;
import app.info.InfoItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class InfoActivity extends BaseActivity implements InfoView, InfoAdapter.OnInfoClickListener {
    public static final Launcher Companion = new Launcher();

    /**
     * Created on first getPresenter call with no thread guard (LazyThreadSafetyMode.NONE), so it must only be
     * touched from the main thread.
     */
    private final Lazy presenter = LazyKt.lazy(LazyThreadSafetyMode.NONE, new PresenterInitializer(this, null, null));

    private final InfoPresenter getPresenter() {
        // The first call builds the presenter through PresenterInitializer, and later calls return
        // that same instance.
        return (InfoPresenter) presenter.getValue();
    }

    private final String screenName = "Infos";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        // setContentView comes first, so any InfoView call made during attach can already find the
        // list view.
        getPresenter().attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Paired with attachView in onCreate; this is the last presenter call the activity makes.
        getPresenter().detach();
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public void showItems(List<InfoItem> viewModels) {
        ((RecyclerView) findCachedView(R.id.infoList)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(R.id.infoList)).addItemDecoration(new SeparatorDecoration(this));
        // The adapter receives this activity as its click listener, so row taps arrive in
        // onInfoClicked.
        InfoAdapter adapter = new InfoAdapter(viewModels);
        adapter.setOnInfoClickListener(this);

        ((RecyclerView) findCachedView(R.id.infoList)).setAdapter(adapter);
    }

    @Override
    public void onInfoClicked(int position) {
        // Only the row position is passed on, and the presenter maps it to an item.
        getPresenter().onItemSelected(position);
    }

    @Override
    public void openDocument(Document document) {
        // This method opens nothing itself; it hands the document to the presenter.
        getPresenter().onDocumentSelected(document);
    }

    @Override
    public void showAbout() {
        startActivity(AboutActivity.Companion.createIntent(this));
    }

    @Override
    public void showContact() {
        startActivity(ContactActivity.Companion.newIntent(this));
    }

    @Override
    public void openUrl(String url) {
        // The parsed URI goes to whichever app handles ACTION_VIEW for it. If no app does,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public boolean isFacebookAppAvailable() {
        try {
            // getPackageInfo throws when the named package is not installed, so reaching the
            // return means the package is present. Any exception, not only a missing package,
            // yields false.
            getPackageManager().getPackageInfo("com.facebook.katana", 0);

            return true;
        }
        catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // The shared text is the share message and the share URL joined by one space.
        sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.info_share_message) + " " + getString(R.string.URL_SHARE)
        );

        // The plain-text type lets apps that accept text/plain receive the message.
        sharingIntent.setType("text/plain");

        startActivity(sharingIntent);
    }

    @Override
    public void showDocument(Document document) {
        String title = document.getTitle();
        // Both fields are required: a null title or content throws NullPointerException here,
        // before DocumentActivity is started.
        Objects.requireNonNull(title);
        String content = document.getContent();
        Objects.requireNonNull(content);
        startActivity(DocumentActivity.Companion.createIntent(this, title, content));
    }

    public static final class Launcher {
        private Launcher() {
        }

        public final Intent createIntent(final Context context) {
            return new Intent(context, InfoActivity.class);
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Returns the cached view for the id, or looks it up and caches it when found. A null result
     * is never cached.
     */
    public View findCachedView(int resourceId) {
        View view = this.viewCache.get(resourceId);

        if (view == null) {
            view = this.findViewById(resourceId);

            if (view != null) {
                this.viewCache.put(resourceId, view);
            }
        }

        return view;
    }
}
