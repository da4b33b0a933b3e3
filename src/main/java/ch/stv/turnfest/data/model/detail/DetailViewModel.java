/*
 * Describes one immutable row of a detail screen. A type constant picks one of six layouts, and
 * the other fields hold what that layout shows; any field the caller leaves out stays 0 or null.
 * Rows are built through the nested Builder: its constructor fixes the type, each setter returns
 * the builder so calls can be chained, and build copies every field into a new instance.
 */
package ch.stv.turnfest.data.model.detail;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DetailViewModel {
    /**
     * Source retention means the annotation only marks which ints are layout constants for readers
     * and tools; nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * The six constants run from 0 to 5, and DetailViewModelFactory uses each of them once as a
     * row type.
     */
    public static final int HEADER = 0;
    public static final int TITLE = 1;
    public static final int SINGLE_LINE = 2;
    public static final int MULTI_LINE = 3;
    public static final int LOCATION = 4;
    public static final int SPONSOR = 5;

    public final int date;
    public final int iconRes;
    public final int imgRes;
    public final String imgUrl;
    public final String key;
    public final int locationId;
    public final String url;
    public final String value;

    @ViewType
    public final int type;

    /**
     * Copies each builder field when called, so changing the builder afterwards does not alter
     * rows already built.
     */
    DetailViewModel(Builder builder) {
        type = builder.type;
        key = builder.key;
        value = builder.value;
        url = builder.url;
        imgUrl = builder.imgUrl;
        imgRes = builder.imgRes;
        iconRes = builder.iconRes;
        locationId = builder.locationId;
        date = builder.date;
    }

    public static class Builder {
        private int date;
        private int iconRes;
        private int imgRes;
        private String imgUrl;
        private String key;
        private int locationId;
        private String url;
        private String value;
        @ViewType
        private int type;

        /**
         * The type is set only here and has no setter, so every builder is tied to one layout from
         * the start.
         */
        public Builder(@ViewType int type) {
            this.type = type;
        }

        /**
         * Each call returns a new instance, so one builder can produce several rows with identical
         * fields.
         */
        public DetailViewModel build() {
            return new DetailViewModel(this);
        }

        public Builder date(int date) {
            this.date = date;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder imgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        public Builder imgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder locationId(int locationId) {
            this.locationId = locationId;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }
    }
}
