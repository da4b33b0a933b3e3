/*
 * Robolectric tests of the impressions feed and the screens it opens. The feed is opened after a
 * sync, a feed button is chosen, and the test waits until the list has laid out before checking
 * which titles show. Entries then lead to a link intent, a gallery grid, an image pager or a video
 * player, and each of these is built from the intent the tap started. One case stops the shared
 * server to reach the error view and starts a new one before retrying.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apiserver.ApiServer;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.ui.impressions.ImpressionsActivity;
import ch.stv.turnfest.ui.impressions.gallery.GalleryActivity;
import ch.stv.turnfest.ui.impressions.gallery.GalleryImageActivity;
import ch.stv.turnfest.ui.impressions.youtube.YoutubePlayerActivity;
import ch.stv.wyland23.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImpressionsTest extends AppTestSupport {

    /**
     * Set when the impressions screen is opened and read by choose and the assertions, so an open
     * step must run first.
     */
    private ImpressionsActivity impressions;

    /** Opens the impressions from the home screen and waits for the feed. */
    private RecyclerView openFeed() {
        syncFestival();
        impressions = Robolectric.buildActivity(ImpressionsActivity.class, homeTile(ImpressionsActivity.class)).setup().get();
        RecyclerView feed = impressions.findViewById(R.id.recyclerView);
        // The adapter appears only when the feed has loaded, so the test waits for it.
        waitFor(() -> feed.getAdapter() != null);
        return feed;
    }

    /**
     * Clicks a feed button and waits until no layout is pending, so the rows belong to the newly
     * chosen feed.
     */
    private RecyclerView choose(int feedButton) {
        impressions.findViewById(feedButton).performClick();
        RecyclerView feed = impressions.findViewById(R.id.recyclerView);
        waitFor(() -> !feed.isLayoutRequested());
        return feed;
    }

    @Test
    public void eachFeedTypeShowsOnlyItsEntriesAndALinkEntryOpensItsLink() {
        openFeed();
        // Two expected titles per feed, in the same order as the buttons below.
        List<List<String>> feeds = Arrays.asList(
                Arrays.asList("Einturnen am Morgen", "Impressionen vom Festplatz"),
                Arrays.asList("Eröffnungsfeier", "Turnshow Highlights"),
                Arrays.asList("Danke an alle Helfer", "Festabend"),
                Arrays.asList("Vereinswettkampf Samstag", "Schlussfeier"));
        int[] buttons = {R.id.instagramButton, R.id.youtubeButton, R.id.facebookButton, R.id.flickrButton};
        for (int i = 0; i < buttons.length; i++) {
            RecyclerView feed = choose(buttons[i]);
            assertEquals(2, feed.getAdapter().getItemCount());
            for (List<String> titles : feeds) {
                for (String title : titles) {
                    // A title must show exactly when it belongs to the current feed. The identity
                    // check titles == feeds.get(i) tells whether this list is the current one.
                    assertEquals(title, titles == feeds.get(i), texts(impressions).contains(title));
                }
            }
        }
        row(choose(R.id.facebookButton), "Danke an alle Helfer").performClick();
        Intent link = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://turnfest.example.org/social/fb-2001", link.getDataString());
    }

    @Test
    public void withTheServerStoppedTheErrorShowsAndRetryLoadsTheFeed() {
        syncFestival();
        // Stopping after the sync makes only the feed request fail.
        server.stop();
        impressions = Robolectric.buildActivity(ImpressionsActivity.class, homeTile(ImpressionsActivity.class)).setup().get();
        View error = impressions.findViewById(R.id.errorContainer);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, impressions.findViewById(R.id.progressBar).getVisibility());
        // The new server is stored in the shared field, so later requests and checks use it.
        server = ApiServer.start();
        impressions.findViewById(R.id.retryButton).performClick();
        RecyclerView feed = impressions.findViewById(R.id.recyclerView);
        waitFor(() -> feed.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        ImageView image = row(feed, "Einturnen am Morgen").findViewById(R.id.image);
        // Row images load after the list does, so the test waits for a drawable.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void aGalleryEntryOpensItsGridAndATappedImageOpensThePagerOnIt() {
        openFeed();
        row(choose(R.id.instagramButton), "Impressionen vom Festplatz").performClick();
        Intent grid = nextStartedActivity();
        List<String> images = grid.getStringArrayListExtra("EXTRA_IMAGE_URLS");
        // The grid intent carries more than two image URLs, and the first ends with the entry's
        // first image name.
        assertTrue(images.size() > 2 && images.get(0).endsWith("ig-1002-1.jpg"));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, grid).setup().get();
        RecyclerView cells = gallery.findViewById(R.id.recyclerView);
        // The test waits until every cell exists, so the third cell can be tapped.
        waitFor(() -> cells.getChildCount() == images.size());
        waitFor(() -> ((ImageView) cells.getChildAt(2)).getDrawable() != null);
        cells.getChildAt(2).performClick();
        GalleryImageActivity pager = Robolectric.buildActivity(GalleryImageActivity.class, nextStartedActivity()).setup().get();
        ViewPager pages = pager.findViewById(R.id.viewPager);
        assertEquals(images.size(), pages.getAdapter().getCount());
        // The pager opens on the tapped image, index 2.
        assertEquals(2, pages.getCurrentItem());
        // At least one page must exist, and every page the pager has created must show a loaded
        // image.
        waitFor(() -> pages.getChildCount() > 0 && IntStream.range(0, pages.getChildCount())
                .allMatch(i -> ((ImageView) pages.getChildAt(i)).getDrawable() != null));
    }

    @Test
    public void aVideoEntryOpensThePlayerWithItsIdCuedAndCloseOrBackEndsIt() throws Exception {
        openFeed();
        row(choose(R.id.youtubeButton), "Turnshow Highlights").performClick();
        Intent video = nextStartedActivity();
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        Object fragment = player.getFragmentManager().findFragmentById(R.id.youtube_fragment);
        // Reads the videoId field inside the fragment's player field through reflection.
        assertEquals("TfVideo0002", field(field(fragment, "player"), "videoId"));
        player.findViewById(R.id.closeButton).performClick();
        assertTrue(player.isFinishing());
        // A second player built from the same intent tests back separately from the finished first
        // one.
        player = Robolectric.buildActivity(YoutubePlayerActivity.class, video).setup().get();
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** What the player stand-in keeps (the real player shows the cued video). */
    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so the field must be declared
        // there and not inherited. setAccessible lets the test read a private field.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
