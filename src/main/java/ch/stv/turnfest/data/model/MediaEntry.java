/*
 * Carries one media feed item read by Gson, with the keys image and images mapped onto imageUrl
 * and imagesUrls; it exposes only getters.
 */
package ch.stv.turnfest.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MediaEntry {

    public enum FeedType {
        INSTAGRAM,
        YOUTUBE,
        FACEBOOK,
        FLICKR
    }

    private String credits;
    private String description;
    private String feedtype;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("images")
    private List<String> imagesUrls;
    private String mediaId;
    private long timestamp;
    private String title;
    private String type;
    private String url;

    public String getCredits() {
        return credits;
    }

    public String getDescription() {
        return description;
    }

    public FeedType getFeedtype() {
        // Matching is exact and case-sensitive: "youtube" gives YOUTUBE, while "YouTube" or any
        // unlisted source gives null, and a null feedtype makes the String switch throw
        // NullPointerException.
        switch (feedtype) {
            case "facebook":
                return FeedType.FACEBOOK;
            case "instagram":
                return FeedType.INSTAGRAM;
            case "youtube":
                return FeedType.YOUTUBE;
            case "flickr":
                return FeedType.FLICKR;
            default:
                return null;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImagesUrls() {
        return imagesUrls;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
