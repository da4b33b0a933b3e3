/*
 * Represents one news item from a mixed feed, parsed by Gson with source stored as feedtype.
 * Getters choose fallbacks: featuredImage before mediaUrl, leadText before text, title before the
 * author's name, each returning null when both are empty.
 */
package ch.stv.turnfest.data.model;

import android.text.TextUtils;

import ch.stv.wyland23.R;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

public class NewsEntry {

    /**
     * getFeedtype returns one of these; 0 covers every unrecognised source.
     */
    public static final int FEED_TYPE_OTHER = 0;
    public static final int FEED_TYPE_RSS = 1;
    public static final int FEED_TYPE_TWITTER = 2;
    public static final int FEED_TYPE_FACEBOOK = 3;
    public static final int FEED_TYPE_INSTAGRAM = 4;
    public static final int FEED_TYPE_NEWSROOM = 5;

    private NewsAuthor author;
    @SerializedName("featuredImage")
    private String featuredImage;
    @SerializedName("source")
    private String feedtype;
    @SerializedName("leadText")
    private String leadText;
    @SerializedName("mediaUrl")
    private String mediaUrl;
    private String text;
    private long timestamp;
    private String title;
    private String url;

    public DateTime getDate() {
        // timestamp is in seconds; the long product gives milliseconds, e.g. 1,600,000,000 becomes
        // 1,600,000,000,000, with no int overflow.
        return new DateTime(timestamp * 1000L);
    }

    public int getFeedtype() {
        // Exact, case-sensitive match; unknown strings give FEED_TYPE_OTHER, but a null source
        // throws NullPointerException in the String switch.
        switch (feedtype) {
            case "rss":
                return FEED_TYPE_RSS;
            case "twitter":
                return FEED_TYPE_TWITTER;
            case "facebook":
                return FEED_TYPE_FACEBOOK;
            case "instagram":
                return FEED_TYPE_INSTAGRAM;
            case "newsroom":
                return FEED_TYPE_NEWSROOM;
            default:
                return FEED_TYPE_OTHER;
        }
    }

    public String getImgUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an empty featuredImage falls through to
        // mediaUrl.
        if (!TextUtils.isEmpty(featuredImage)) {
            return featuredImage;
        } else if (!TextUtils.isEmpty(mediaUrl)) {
            return mediaUrl;
        } else {
            return null;
        }
    }

    /**
     * Newsroom and other sources return 0, which Android never uses as a resource id; each check
     * parses feedtype again.
     */
    public int getLogoResId() {
        if (getFeedtype() == FEED_TYPE_RSS) {
            return R.drawable.ic_btn_rss;
        }
        if (getFeedtype() == FEED_TYPE_TWITTER) {
            return R.drawable.ic_btn_twitter;
        }
        if (getFeedtype() == FEED_TYPE_FACEBOOK) {
            return R.drawable.ic_btn_facebook;
        }
        if (getFeedtype() == FEED_TYPE_INSTAGRAM) {
            return R.drawable.ic_btn_instagram;
        }
        return 0;
    }

    public String getText() {
        if (!TextUtils.isEmpty(leadText)) {
            return leadText;
        } else if (!TextUtils.isEmpty(text)) {
            return text;
        } else {
            return null;
        }
    }

    public String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            return title;
        } else if (author != null) {
            return author.getName();
        } else {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }
}
