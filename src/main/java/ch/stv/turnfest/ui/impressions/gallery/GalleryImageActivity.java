/*
 * Shows a list of images full screen in a swipeable pager that opens at a chosen image.
 * Launcher.createIntent puts the image URLs into an ArrayList extra along with the start index.
 * onCreate makes the window full screen, reads both extras, builds a GalleryPagerAdapter on the
 * support fragment manager and jumps to the start position without animation.
 */
package ch.stv.turnfest.ui.impressions.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import ch.stv.wyland23.R;

import gallery.GalleryPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GalleryImageActivity is an activity to show a single image
 * and swipe to the next or previous one.
 *
 * @see BaseActivity
 * @see GalleryPagerAdapter
 */
public final class GalleryImageActivity extends BaseActivity {

    public static final Launcher launcher = new Launcher();

    public static final class Launcher {

        private Launcher() {
        }

        /**
         * The list is copied into a new ArrayList because putStringArrayListExtra accepts only an
         * ArrayList, whatever kind of List the caller passes.
         */
        public final Intent createIntent(Context context, List<String> imageUrls, int selectedIndex) {
            Intent intent = new Intent(context, GalleryImageActivity.class);

            intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, new ArrayList<>(imageUrls));
            intent.putExtra(EXTRA_START_POS, selectedIndex);

            return intent;
        }
    }

    public static final String EXTRA_START_POS = "EXTRA_START_POS";
    public static final String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";

    /**
     * Retrieves the image urls as well as the selected position from the intent and sets up the
     * view pager with the corresponding images.
     * The user can then swipe through the images.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are set before super.onCreate and setContentView, so the window starts
        // full screen. LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw behind
        // the status bar, and all of this is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_image);
        // If the start index extra is missing, the pager opens on the first image.
        int startPosition = getIntent().getIntExtra(EXTRA_START_POS, 0);
        ArrayList<String> imageUrls = getIntent().getExtras().getStringArrayList(EXTRA_IMAGE_URLS);
        // If the URL list is missing it becomes an empty list, so the pager adapter always
        // receives a non-null list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        viewPager.setAdapter(new GalleryPagerAdapter(getSupportFragmentManager(), imageUrls));
        // setCurrentItem runs after setAdapter so that the pages exist, and false skips the scroll
        // animation. For example, a start position of 4 with ten URLs opens directly on the fifth
        // image.
        viewPager.setCurrentItem(startPosition, false);
    }

    private final String screenName = "GalleryImages";

    @Override
    public String getScreenName() {
        return screenName;
    }

    public Map<Integer, View> viewById = new LinkedHashMap<>();

    /**
     * Returns the cached view or looks it up and caches it only when found, so an id that is not
     * in the layout returns null.
     */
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
