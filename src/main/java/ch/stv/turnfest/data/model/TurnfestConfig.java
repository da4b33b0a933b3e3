/*
 * Holds the event configuration read by Gson: a title, contact address, social media account
 * identifiers, the website URL and a set of cache keys. The outer class only exposes getters,
 * while the nested CacheKeys holds one nullable Long per data set and can be edited through its
 * setters. CacheKeys compares by value, so two parsed configurations can be checked for any
 * changed key with a single equals call.
 */
package ch.stv.turnfest.data.model;

import java.io.Serializable;
import java.util.Objects;

public class TurnfestConfig {

    /**
     * Null when the data has no cacheKeys object, so callers of getCacheKeys must handle null.
     */
    private CacheKeys cacheKeys;
    private String contactEmail;
    private String facebookPageId;
    private int id;
    private String flickr_user_id;
    private String title;
    private String twitterName;
    private String websiteUrl;
    private String yt_channel_id;

    public CacheKeys getCacheKeys() {
        return cacheKeys;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getFacebookPageId() {
        return facebookPageId;
    }

    public String getFlickrUserId() {
        return flickr_user_id;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTwitterName() {
        return twitterName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getYtChannelId() {
        return yt_channel_id;
    }

    /**
     * Implements Serializable and holds only Long fields, which are Serializable too, so a whole
     * instance can go through Java serialization.
     */
    public static class CacheKeys implements Serializable {

        /**
         * Boxed Long keeps a missing key as null instead of 0, and equals and hashCode treat null
         * as a value of its own.
         */
        private Long anlagen;
        private Long event;
        private Long ewkRang;
        private Long ewkZeitplanung;
        private Long lmmRang;
        private Long lmmZeitplanung;
        private Long spieleRang;
        private Long spieleZeitplanung;
        private Long twkRang;
        private Long twkZeitplanung;
        private Long verein;
        private Long vwkRang;
        private Long vwkZeitplanung;

        /**
         * Two instances are equal only when all thirteen keys match pairwise, with null matching
         * only null; one changed key is enough to make them differ.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass test means an instance of a subclass never equals a plain CacheKeys.
            if (o == null || getClass() != o.getClass()) return false;
            CacheKeys cacheKeys = (CacheKeys) o;
            if (!Objects.equals(ewkRang, cacheKeys.ewkRang)) return false;
            if (!Objects.equals(ewkZeitplanung, cacheKeys.ewkZeitplanung)) return false;
            if (!Objects.equals(vwkRang, cacheKeys.vwkRang)) return false;
            if (!Objects.equals(vwkZeitplanung, cacheKeys.vwkZeitplanung)) return false;
            if (!Objects.equals(twkRang, cacheKeys.twkRang)) return false;
            if (!Objects.equals(twkZeitplanung, cacheKeys.twkZeitplanung)) return false;
            if (!Objects.equals(lmmRang, cacheKeys.lmmRang)) return false;
            if (!Objects.equals(lmmZeitplanung, cacheKeys.lmmZeitplanung)) return false;
            if (!Objects.equals(spieleRang, cacheKeys.spieleRang)) return false;
            if (!Objects.equals(spieleZeitplanung, cacheKeys.spieleZeitplanung)) return false;
            if (!Objects.equals(verein, cacheKeys.verein)) return false;
            if (!Objects.equals(anlagen, cacheKeys.anlagen)) return false;
            return Objects.equals(event, cacheKeys.event);
        }

        /**
         * Each getter returns null for a key the parsed data did not contain.
         */
        public Long getAnlagen() {
            return anlagen;
        }

        public Long getEvent() {
            return event;
        }

        public Long getEwkRang() {
            return ewkRang;
        }

        public Long getEwkZeitplanung() {
            return ewkZeitplanung;
        }

        public Long getLmmRang() {
            return lmmRang;
        }

        public Long getLmmZeitplanung() {
            return lmmZeitplanung;
        }

        public Long getSpieleRang() {
            return spieleRang;
        }

        public Long getSpieleZeitplanung() {
            return spieleZeitplanung;
        }

        public Long getTwkRang() {
            return twkRang;
        }

        public Long getTwkZeitplanung() {
            return twkZeitplanung;
        }

        public Long getVerein() {
            return verein;
        }

        public Long getVwkRang() {
            return vwkRang;
        }

        public Long getVwkZeitplanung() {
            return vwkZeitplanung;
        }

        /**
         * Mixes the same thirteen keys in the same order as equals, multiplying by 31 at each step
         * with 0 for null; with only event set to 5 and the rest null, every step stays 0 until
         * the last, giving 5.
         */
        @Override
        public int hashCode() {
            int result = ewkRang != null ? ewkRang.hashCode() : 0;
            result = 31 * result + (ewkZeitplanung != null ? ewkZeitplanung.hashCode() : 0);
            result = 31 * result + (vwkRang != null ? vwkRang.hashCode() : 0);
            result = 31 * result + (vwkZeitplanung != null ? vwkZeitplanung.hashCode() : 0);
            result = 31 * result + (twkRang != null ? twkRang.hashCode() : 0);
            result = 31 * result + (twkZeitplanung != null ? twkZeitplanung.hashCode() : 0);
            result = 31 * result + (lmmRang != null ? lmmRang.hashCode() : 0);
            result = 31 * result + (lmmZeitplanung != null ? lmmZeitplanung.hashCode() : 0);
            result = 31 * result + (spieleRang != null ? spieleRang.hashCode() : 0);
            result = 31 * result + (spieleZeitplanung != null ? spieleZeitplanung.hashCode() : 0);
            result = 31 * result + (verein != null ? verein.hashCode() : 0);
            result = 31 * result + (anlagen != null ? anlagen.hashCode() : 0);
            result = 31 * result + (event != null ? event.hashCode() : 0);
            return result;
        }

        /**
         * Setters replace a single key with no checks; passing null clears it, which then compares
         * unequal to any set value.
         */
        public void setAnlagen(Long anlagen) {
            this.anlagen = anlagen;
        }

        public void setEvent(Long event) {
            this.event = event;
        }

        public void setEwkRang(Long ewkRang) {
            this.ewkRang = ewkRang;
        }

        public void setEwkZeitplanung(Long ewkZeitplanung) {
            this.ewkZeitplanung = ewkZeitplanung;
        }

        public void setLmmRang(Long lmmRang) {
            this.lmmRang = lmmRang;
        }

        public void setLmmZeitplanung(Long lmmZeitplanung) {
            this.lmmZeitplanung = lmmZeitplanung;
        }

        public void setSpieleRang(Long spieleRang) {
            this.spieleRang = spieleRang;
        }

        public void setSpieleZeitplanung(Long spieleZeitplanung) {
            this.spieleZeitplanung = spieleZeitplanung;
        }

        public void setTwkRang(Long twkRang) {
            this.twkRang = twkRang;
        }

        public void setTwkZeitplanung(Long twkZeitplanung) {
            this.twkZeitplanung = twkZeitplanung;
        }

        public void setVerein(Long verein) {
            this.verein = verein;
        }

        public void setVwkRang(Long vwkRang) {
            this.vwkRang = vwkRang;
        }

        public void setVwkZeitplanung(Long vwkZeitplanung) {
            this.vwkZeitplanung = vwkZeitplanung;
        }
    }
}
