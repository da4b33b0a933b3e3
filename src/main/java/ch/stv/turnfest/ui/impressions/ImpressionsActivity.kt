/*
 * Hosts a screen showing social media impressions, with one button per feed type that picks which
 * feed the injected presenter loads. The presenter is attached in onCreate and detached in
 * onDestroy, and between those it calls back through the ImpressionsView methods below to show
 * feed buttons, progress, the error area, the list or a media target. Button clicks travel the
 * other way: each button's tag names its feed type, and a click highlights that button before
 * passing the type to the presenter. List item clicks are likewise passed to the presenter, which
 * decides whether to open a video, a gallery or a link.
 */
package ch.stv.turnfest.ui.impressions

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.widget.LinkOpener
import base.BaseActivity
import ch.stv.turnfest.data.model.MediaEntry
import ch.stv.turnfest.data.model.MediaEntry.FeedType
import ch.stv.turnfest.ui.impressions.gallery.GalleryActivity
import ch.stv.turnfest.ui.impressions.youtube.YoutubePlayerActivity
import ch.stv.wyland23.R
import impressions.ImpressionsAdapter
import impressions.ImpressionsPresenter
import impressions.ImpressionsView
import org.koin.android.ext.android.inject

class ImpressionsActivity : BaseActivity(), ImpressionsView, ImpressionsAdapter.OnImpressionClickListener {

    private val presenter: ImpressionsPresenter by inject()
    /**
     * Each of these getters calls findViewById again on every access, so they only work after
     * setContentView has run and never cache a view.
     */
    private val instagramButton: ImageButton get() = findViewById(R.id.instagramButton)
    private val youtubeButton: ImageButton get() = findViewById(R.id.youtubeButton)
    private val facebookButton: ImageButton get() = findViewById(R.id.facebookButton)
    private val flickrButton: ImageButton get() = findViewById(R.id.flickrButton)
    private val instagramFeed: View get() = findViewById(R.id.instagramFeed)
    private val youtubeFeed: View get() = findViewById(R.id.youtubeFeed)
    private val facebookFeed: View get() = findViewById(R.id.facebookFeed)
    private val flickrFeed: View get() = findViewById(R.id.flickrFeed)
    private val impressionsContainer: View get() = findViewById(R.id.impressionsContainer)
    private val recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)
    private val errorContainer: View get() = findViewById(R.id.errorContainer)
    private val retryButton: View get() = findViewById(R.id.retryButton)

    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, ImpressionsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_impressions)
        presenter.attach(this)
        // Portrait is forced on every API level except 26 (Android 8.0), where the requested
        // orientation is left unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The tags set here are what onFeedButtonClick casts back to FeedType, so every button
        // given the shared listener needs a FeedType tag.
        instagramButton.tag = FeedType.INSTAGRAM
        youtubeButton.tag = FeedType.YOUTUBE
        facebookButton.tag = FeedType.FACEBOOK
        flickrButton.tag = FeedType.FLICKR
        listOf(instagramButton, youtubeButton, facebookButton, flickrButton).forEach { it.setOnClickListener(::onFeedButtonClick) }

        retryButton.setOnClickListener(::onRetryClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }


    private fun onFeedButtonClick(view: View) {
        val feedType = view.tag as FeedType
        highlightFeedType(feedType)
        presenter.selectFeedType(feedType)
    }

    private fun onRetryClick(view: View) {
        presenter.retry()
    }

    /**
     * Every button is reset to its outline icon first, so exactly one filled icon remains after
     * the when picks the selected type.
     */
    private fun highlightFeedType(feedType: FeedType) {
        instagramButton.setImageResource(R.drawable.ic_btn_instagram)
        youtubeButton.setImageResource(R.drawable.ic_btn_youtube)
        facebookButton.setImageResource(R.drawable.ic_btn_facebook)
        flickrButton.setImageResource(R.drawable.ic_btn_flickr)

        when (feedType) {
            FeedType.INSTAGRAM -> instagramButton.setImageResource(R.drawable.ic_btn_instagram_filled)
            FeedType.YOUTUBE -> youtubeButton.setImageResource(R.drawable.ic_btn_youtube_filled)
            FeedType.FACEBOOK -> facebookButton.setImageResource(R.drawable.ic_btn_facebook_filled)
            FeedType.FLICKR -> flickrButton.setImageResource(R.drawable.ic_btn_flickr_filled)
        }
    }

    /**
     * The set must not be empty, because minOf throws on an empty collection. Since enum constants
     * compare by declaration order, the lowest-declared type present is the one that gets
     * highlighted.
     */
    override fun showFeedTypes(feedTypes: Set<FeedType>) {
        instagramFeed.visibility = if (feedTypes.contains(FeedType.INSTAGRAM)) View.VISIBLE else View.GONE
        youtubeFeed.visibility = if (feedTypes.contains(FeedType.YOUTUBE)) View.VISIBLE else View.GONE
        facebookFeed.visibility = if (feedTypes.contains(FeedType.FACEBOOK)) View.VISIBLE else View.GONE
        flickrFeed.visibility = if (feedTypes.contains(FeedType.FLICKR)) View.VISIBLE else View.GONE
        // Highlight the first available feed type
        highlightFeedType(feedTypes.minOf { it })
        impressionsContainer.visibility = View.VISIBLE
        // Starting from alpha 0 lets animate() fade the container in, and the same is done for the
        // list in showImpressions.
        impressionsContainer.alpha = 0f
        impressionsContainer.animate().alpha(1f)
    }

    override fun showImpressions(impressions: List<MediaEntry>) {

        // Each call builds a new layout manager and adapter, replacing the previous list contents
        // completely rather than updating them.
        recyclerView.layoutManager = LinearLayoutManager(this@ImpressionsActivity)
        val adapter = ImpressionsAdapter(impressions)
        adapter.setListener(this)
        recyclerView.adapter = adapter
        recyclerView.visibility = View.VISIBLE
        recyclerView.alpha = 0f
        recyclerView.animate().alpha(1f)

        progressBar.visibility = View.GONE
        errorContainer.visibility = View.GONE
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    /**
     * Hiding progress here also reveals the error container, unlike showImpressions, which hides
     * both.
     */
    override fun hideProgress() {
        progressBar.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }

    override fun getScreenName(): String = "Impressions"

    override fun openYoutubeVideo(videoId: String) {
        startActivity(YoutubePlayerActivity.Companion.createIntent(this, videoId))
        // This is called right after startActivity so the player's enter and exit animations apply
        // to that transition.
        overridePendingTransition(R.anim.anim_player_enter, R.anim.anim_player_exit)
    }

    override fun openUrl(url: String) {
        LinkOpener.instance.openUrl(this, url)
    }

    override fun onImpressionClicked(mediaEntry: MediaEntry) {
        presenter.onImpressionSelected(mediaEntry)
    }

    override fun openGallery(imagesUrls: List<String>) {
        startActivity(GalleryActivity.launcher.createIntent(this, imagesUrls))
    }
}
