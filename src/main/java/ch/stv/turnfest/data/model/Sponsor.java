/*
 * Stores one sponsor in Realm after Gson reads it, with the JSON keys logo and name landing in
 * logoUrl and title. Getters read through realmGet$ accessors, getWebsite hides a placeholder
 * value, and isValidSponsor tells whether both a logo and a website are present.
 */
package ch.stv.turnfest.data.model;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_SponsorRealmProxyInterface;

import com.google.gson.annotations.SerializedName;

public class Sponsor extends RealmObject implements ch_stv_turnfest_data_model_SponsorRealmProxyInterface {

    private int id;

    @SerializedName("logo")
    private String logoUrl;

    @SerializedName("name")
    private String title;

    @SerializedName("website")
    private String website;

    public Sponsor() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getLogoUrl() {
        return realmGet$logoUrl();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getWebsite() {
        // The literal string "undefined" is reported as no website, the same as null.
        if (realmGet$website() != null && realmGet$website().equals("undefined")) return null;
        return realmGet$website();
    }

    public boolean isValidSponsor() {
        // Reads the stored website, not getWebsite, so the value "undefined" counts as present
        // here; null or "" in either field gives false.
        return !TextUtils.isEmpty(realmGet$logoUrl()) && !TextUtils.isEmpty(realmGet$website());
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$logoUrl() {
        return logoUrl;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$website() {
        return website;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$logoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$website(String website) {
        this.website = website;
    }
}
