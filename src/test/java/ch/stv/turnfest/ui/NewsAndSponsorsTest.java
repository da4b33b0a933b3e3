/*
 * Checks the news and sponsors screens under Robolectric against the local API server. Each test
 * syncs the festival, opens a screen with its home tile's intent, finds rows by their text and
 * checks taps through the intent they start. Stopping the server and starting a new one forces a
 * load error and then clears it.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.ui.news.NewsActivity;
import ch.stv.turnfest.ui.sponsors.SponsorsActivity;
import ch.stv.wyland23.R;

import java.util.List;

import news.NewsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so the lists lay out more rows at once and
 * rows low in a list can be found without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NewsAndSponsorsTest extends AppTestSupport {

    @Test
    public void newsListShowsTheFeedAndATapOpensTheEntrysLink() {
        syncFestival();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, homeTile(NewsActivity.class)).setup().get();
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        ImageView image = row(list, "Das Turnfest beginnt").findViewById(R.id.image);
        // The picture comes from the server, which serves images without a token, so the drawable
        // is awaited before the row is rebound.
        waitFor(() -> image.getDrawable() != null);
        // the row bound again, as when recycled, to the entry without an image shows none
        ((NewsAdapter) list.getAdapter()).onBindViewHolder(
                (NewsAdapter.NewsViewHolder) list.getChildViewHolder(row(list, "Das Turnfest beginnt")), 2);
        // A drawable left here would mean a recycled row keeps the picture of the entry it showed
        // before.
        assertNull(image.getDrawable());
        // Called only for its lookup; the returned row is not used.
        row(list, "Noch 10 Tage bis zum Turnfest!");
        row(list, "Fahrplan Extrazüge").performClick();
        Intent link = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://turnfest.example.org/news/2", link.getDataString());
    }

    @Test
    public void newsWithTheServerStoppedShowsTheErrorAndRetryLoadsThem() {
        syncFestival();
        server.stop();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, homeTile(NewsActivity.class)).setup().get();
        View error = news.findViewById(R.id.errorLayout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The new server takes the default port again, and issued tokens live in a static map, so
        // the token from the sync is still accepted.
        server = ApiServer.start();
        news.findViewById(R.id.retryButton).performClick();
        RecyclerView list = news.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
        row(list, "Das Turnfest beginnt");
    }

    @Test
    public void leavingAfterTwoRefreshesWhileTheNewsLoadDropsBothAnswers() throws Exception {
        syncFestival();
        ActivityController<NewsActivity> news = Robolectric.buildActivity(NewsActivity.class, homeTile(NewsActivity.class)).setup();
        news.get().findViewById(R.id.retryButton).performClick();
        news.get().findViewById(R.id.retryButton).performClick();
        news.pause().stop().destroy();
        // The real sleep lets the answers arrive on the server's threads. Idling the main looper
        // then runs the callbacks they posted after the screen was destroyed, and none of them may
        // add to crashes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), crashes);
    }

    @Test
    public void sponsorsListShowsTheGroupsAsSectionsAndATapOpensTheWebsite() {
        syncFestival();
        SponsorsActivity sponsors = Robolectric.buildActivity(SponsorsActivity.class, homeTile(SponsorsActivity.class)).setup().get();
        RecyclerView list = sponsors.findViewById(R.id.recyclerView);
        ImageView logo = row(list, "Getränke Quelle").findViewById(R.id.image);
        waitFor(() -> logo.getDrawable() != null);
        List<String> shown = texts(sponsors);
        // Headers are placed by index among all texts shown: Musterbank after Hauptsponsoren,
        // Versicherung Seeblick before Partner, and Bäckerei Korn after it. The list of texts is
        // the failure message.
        int main = shown.indexOf("Hauptsponsoren");
        int partners = shown.indexOf("Partner");
        assertTrue(shown.toString(), main >= 0 && main < shown.indexOf("Musterbank")
                && shown.indexOf("Versicherung Seeblick") < partners && partners < shown.indexOf("Bäckerei Korn"));
        row(list, "Sporthaus Sprung").performClick();
        Intent website = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://sport.example.org", website.getDataString());
    }
}
