/*
 * Robolectric tests of the info screen, the document, about and contact screens it leads to, and
 * the hidden debug switch. Most cases sync, build the info activity from its home tile and find
 * rows of its list by text. Clicks are checked through the intents they start, or through screens
 * built from those intents. The debug case compares the server's recorded request headers after
 * four taps and after the fifth. The contact cases check the form's own validation first, then a
 * post the server refuses, and a post made while the server is stopped and retried after a
 * restart.
 */
package ch.stv.turnfest.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import app.sync.TurnfestSyncRepository;
import app.ui.widget.ExternalLinkSpan;

import ch.stv.turnfest.AppTestSupport;
import ch.stv.turnfest.ui.about.AboutActivity;
import ch.stv.turnfest.ui.contact.ContactActivity;
import ch.stv.turnfest.ui.document.DocumentActivity;
import ch.stv.turnfest.ui.info.InfoActivity;
import ch.stv.wyland23.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class InfoTest extends AppTestSupport {

    /**
     * Set by openInfo, which each info-list test calls first.
     */
    private InfoActivity info;
    private RecyclerView list;

    private void openInfo() {
        syncFestival();
        info = Robolectric.buildActivity(InfoActivity.class, homeTile(InfoActivity.class)).setup().get();
        list = info.findViewById(R.id.infoList);
    }

    private String version() {
        // The version line: the version string resource filled with 1.0.1 and 46.
        return info.getString(R.string.info_app_version, "1.0.1", 46);
    }

    @Test
    public void infoListShowsTheFoldersAndOpensADocumentAboutContactLinksAndShare() {
        openInfo();
        for (String shown : new String[] {"Wettkampfinformationen", "Rangverkündigungen", "Allgemeine Informationen",
                info.getString(R.string.info_social_twitter), info.getString(R.string.info_social_youtube), version()}) {
            // row is called only to find each text in the list, and its result is discarded.
            row(list, shown);
        }
        row(list, "Wettkampfreglement").performClick();
        DocumentActivity document = Robolectric.buildActivity(DocumentActivity.class, nextStartedActivity()).setup().get();
        assertEquals("Wettkampfreglement", document.getTitle().toString());
        TextView content = document.findViewById(R.id.contentText);
        assertTrue(content.getText().toString().startsWith("Es gilt das Wettkampfreglement"));
        ExternalLinkSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ExternalLinkSpan.class);
        // Clicking the first link span in the document text starts a view intent for its address.
        links[0].onClick(content);
        assertEquals("https://turnfest.example.org/reglement", nextStartedActivity().getDataString());

        row(list, info.getString(R.string.info_general_about)).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStartedActivity()).setup().get();
        assertTrue(texts(about).contains(about.getString(R.string.app_name)));
        row(list, info.getString(R.string.info_general_contact)).performClick();
        assertEquals(ContactActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        row(list, info.getString(R.string.info_social_twitter)).performClick();
        assertEquals(info.getString(R.string.URL_SOCIAL_TWITTER), nextStartedActivity().getDataString());
        row(list, info.getString(R.string.info_share)).performClick();
        // The shared text must end with the share address.
        assertTrue(nextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).endsWith(info.getString(R.string.URL_SHARE)));
    }

    @Test
    public void fiveTapsOnTheVersionLineSwitchDebugAndTheNextRequestCarriesTheHeader() {
        openInfo();
        TextView versionLine = (TextView) row(list, version());
        // Four taps do not switch debug on, so the request that follows still lacks the header.
        for (int i = 0; i < 4; i++) {
            versionLine.performClick();
        }
        // blockingFirst waits for the response, so the request is recorded before last reads it.
        koin(TurnfestSyncRepository.class).fetchNewsFeed().blockingFirst();
        assertNull(last(server).get("debug"));
        // The fifth tap switches debug on.
        versionLine.performClick();
        // no idling from here on: a second later the listener restarts the app, ending this process
        koin(TurnfestSyncRepository.class).fetchNewsFeed().blockingFirst();
        assertEquals("1", last(server).get("debug"));
    }

    private static Map<String, String> last(ApiServer server) {
        // The server's most recent request as name-to-value pairs. It throws if no request has
        // been recorded.
        return server.getRequests().get(server.getRequests().size() - 1);
    }

    @Test
    public void contactRefusesEmptyFieldsAndABadEmailAndPostsAValidFormToTheServer() {
        syncFestival();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        EditText firstName = contact.findViewById(R.id.firstName);
        EditText email = contact.findViewById(R.id.email);
        // Sending the empty form sets the required error on the first name.
        contact.findViewById(R.id.sendButton).performClick();
        assertEquals(contact.getString(R.string.contact_error_required), firstName.getError().toString());
        firstName.setText("Anna");
        ((EditText) contact.findViewById(R.id.lastName)).setText("Muster");
        // The address has no @, so the email check refuses it.
        email.setText("anna.example.org");
        ((EditText) contact.findViewById(R.id.message)).setText("Wo ist der Infostand?");
        contact.findViewById(R.id.sendButton).performClick();
        assertEquals(contact.getString(R.string.contact_error_email_invalid), email.getError().toString());
        // A form refused by local validation posts nothing.
        assertTrue(server.getContactMessages().isEmpty());

        // a message of spaces passes here, but the server refuses it: the form stays and a retry is offered
        email.setText("anna@example.org");
        ((EditText) contact.findViewById(R.id.message)).setText(" ");
        contact.findViewById(R.id.sendButton).performClick();
        waitFor(() -> contact.getString(R.string.contact_submit_failed).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The entered values stay in the form after the failed post.
        assertEquals("Anna", firstName.getText().toString());
        ((EditText) contact.findViewById(R.id.message)).setText("Wo ist der Infostand?");

        email.setText("anna@example.org");
        contact.findViewById(R.id.sendButton).performClick();
        // A successful post clears the form, so an empty first name shows that it finished.
        waitFor(() -> firstName.length() == 0);
        Map<String, String> sent = server.getContactMessages().get(0);
        assertEquals("Anna Muster anna@example.org Wo ist der Infostand? Android",
                String.join(" ", sent.get("firstname"), sent.get("lastname"), sent.get("email"), sent.get("message"), sent.get("platform")));
        assertEquals(contact.getString(R.string.contact_submit_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aFailedContactPostOffersRetryWhichSendsIt() {
        syncFestival();
        // The server is stopped before the screen exists, so the first post fails.
        server.stop();
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        int[] fields = {R.id.firstName, R.id.lastName, R.id.email, R.id.message};
        // Every field gets the same address-like text, which passes both the required check and
        // the email check.
        for (int field : fields) {
            ((EditText) contact.findViewById(field)).setText("anna@example.org");
        }
        contact.findViewById(R.id.sendButton).performClick();
        waitFor(() -> contact.getString(R.string.contact_submit_failed).equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The server is restarted before the retry button is pressed, so the resend reaches it.
        server = ApiServer.start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.getContactMessages().size() == 1);
    }
}
