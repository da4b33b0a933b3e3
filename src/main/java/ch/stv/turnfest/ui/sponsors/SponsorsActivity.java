/*
 * Lists sponsors in a RecyclerView and forwards taps to a SponsorsViewModel that Koin supplies
 * lazily. onCreate sets the layout and attaches this activity as the view model's SponsorsView.
 * The view model then fills the list through showSponsors and opens links through openUrl. A
 * tapped sponsor goes to selectSponsor, and onDestroy detaches the view model.
 */
package ch.stv.turnfest.ui.sponsors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ch.stv.turnfest.data.model.Sponsor;
import ch.stv.wyland23.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import sponsors.SponsorItem;
import sponsors.SponsorsAdapter;
import sponsors.SponsorsView;
import sponsors.SponsorsViewModel;

import app.ui.widget.LinkOpener;

public final class SponsorsActivity extends BaseActivity implements SponsorsView, SponsorsAdapter.SponsorClickListener {
    /**
     * Holds createIntent for building the launch Intent.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Resolved by SponsorsViewModelProvider on the first getViewModel call. NONE mode means the
     * value is created without synchronization.
     */
    private final Lazy viewModel;
    /**
     * Returned by getScreenName.
     */
    private final String screenName = "Partners";
    /**
     * Caches views by layout id so each id that resolves is searched for only once.
     */
    public Map<Integer, View> viewCache;

    public SponsorsActivity() {
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new SponsorsViewModelProvider(this, null, null));
        this.viewCache = new LinkedHashMap<>();
    }

    private final SponsorsViewModel getViewModel() {
        return (SponsorsViewModel) this.viewModel.getValue();
    }

    @Override 
    public void showSponsors(List<SponsorItem> viewModels) {
        Intrinsics.checkNotNullParameter(viewModels, "viewModels");
        ((RecyclerView) getCachedView(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        // Each call replaces the adapter and layout manager, so the list shows only the latest
        // items. Unlike the news screen, no spacing decoration is added.
        SponsorsAdapter sponsorsAdapter = new SponsorsAdapter(viewModels);
        // Routes sponsor taps to onSponsorClicked.
        sponsorsAdapter.setClickListener(this);
        ((RecyclerView) getCachedView(R.id.recyclerView)).setAdapter(sponsorsAdapter);
    }

    @Override 
    public void openUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        LinkOpener.instance.openUrl(this, url);
    }

    @Override 
    public void onSponsorClicked(Sponsor sponsor) {
        SponsorsViewModel viewModel = getViewModel();
        // Throws NullPointerException if the adapter reports a null sponsor, so selectSponsor
        // never gets null.
        Intrinsics.checkNotNull(sponsor);
        viewModel.selectSponsor(sponsor);
    }

    @Override 
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must exist before any getCachedView call can find views.
        setContentView(R.layout.activity_sponsors);
        // This is the first getViewModel call, which triggers the Koin lookup.
        getViewModel().attachView(this);
    }

    @Override 
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        getViewModel().detach();
    }

    @Override 
    public String getScreenName() {
        return this.screenName;
    }

    /**
     * Returns the view from viewCache, or finds and stores it; a null result is not cached, and
     * callers dereference the result.
     */
    public View getCachedView(int id) {
        View view = this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds an explicit Intent aimed at SponsorsActivity; context must be non-null.
         */
        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new Intent(context, SponsorsActivity.class);
        }
    }
}
