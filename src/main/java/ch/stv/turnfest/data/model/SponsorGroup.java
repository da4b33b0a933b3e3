/*
 * Groups sponsors under a label for Realm storage, with the JSON key label filling title and a
 * RealmList holding the member Sponsor objects; getters read through the realmGet$ accessors.
 */
package ch.stv.turnfest.data.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ch_stv_turnfest_data_model_SponsorGroupRealmProxyInterface;

import com.google.gson.annotations.SerializedName;

public class SponsorGroup extends RealmObject implements ch_stv_turnfest_data_model_SponsorGroupRealmProxyInterface {

    private int id;

    @SerializedName("label")
    private String title;

    /**
     * order has no public getter; only realmGet$order and realmSet$order reach it.
     */
    private int order;

    private RealmList<Sponsor> sponsors;

    public SponsorGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * May be null when the group came without sponsors, and entries are not filtered by
     * isValidSponsor here.
     */
    public RealmList<Sponsor> getSponsors() {
        return realmGet$sponsors();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public RealmList realmGet$sponsors() {
        return sponsors;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$sponsors(RealmList sponsors) {
        this.sponsors = sponsors;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
