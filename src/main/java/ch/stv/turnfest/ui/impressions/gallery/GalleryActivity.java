package ch.stv.turnfest.ui.impressions.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ch.stv.wyland23.R;

import gallery.GalleryAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GalleryActivity is an activity to show the gallery of the photos.
 *
 * @see BaseActivity
 * @see GalleryAdapter
 */
public final class GalleryActivity extends BaseActivity implements GalleryAdapter.OnImageClickListener {

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {

        private Launcher() {
        }

        public final Intent createIntent(Context context, List<String> imageUrls) {
            Intent intent = new Intent(context, GalleryActivity.class);

            // Copied into an ArrayList because putStringArrayListExtra only accepts that type.
            intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(imageUrls));

            return intent;
        }
    }

    public static final String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";
    private List<String> imageUrls;

    /**
     * Sets up the RecyclerView with a GridLayoutManager and a GalleryAdapter.
     * */
    private final void setupRecyclerView() {
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(this, 3));
        // Set in onCreate before this runs, so the adapter never sees null.
        GalleryAdapter adapter = new GalleryAdapter(imageUrls);
        adapter.setOnImageClickListener(this);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(adapter);
    }

    /**
     * Retrieves the image URLs from the extras of the intent and sets up the RecyclerView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_overview);
        // getExtras() must not be null here; launching without extras throws before the empty-list
        // fallback applies.
        ArrayList<String> urls = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        this.imageUrls = urls;
        setupRecyclerView();
    }

    /**
     * Opens the GalleryImageActivity with the clicked image.
     * @param index The index of the clicked image.
     */
    @Override
    public void onImageClicked(int index) {
        // The full list is forwarded with the index, so the pager can swipe to neighbours of the
        // clicked image.
        startActivity(GalleryImageActivity.launcher.createIntent(this, imageUrls, index));
    }

    private final String screenName = "GalleryList";

    @Override
    public String getScreenName() {
        return screenName;
    }

    public Map<Integer, View> viewById = new LinkedHashMap<>();

    public View findCachedView(int id) {
        View view = viewById.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewById.put(id, view);
            }
        }
        return view;
    }
}
